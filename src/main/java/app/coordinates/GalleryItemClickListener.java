/*
 * Gallery tap handler: it moves the shared cursor to the tapped row, hands that row's image path,
 * data path, comment and id to the photo viewer, and closes the gallery.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldenor.photocoordinatestorege.GaleryActivity;
import com.jaldenor.photocoordinatestorege.VisorActivity;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    public final GaleryActivity activity;

    public GalleryItemClickListener(GaleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
        GaleryActivity.getCursor(activity).moveToPosition(pos);
        Intent intent = new Intent(activity.getApplicationContext(), VisorActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Column indexes used: 4 is the image path, 5 the data path, 6 the comment, and 0 is the
        // row id, sent as valor_borrar and read as a long.
        intent.putExtra("ruta_image", GaleryActivity.getCursor(activity).getString(4));
        intent.putExtra("ruta_datos", GaleryActivity.getCursor(activity).getString(5));
        intent.putExtra("comentario", GaleryActivity.getCursor(activity).getString(6));
        intent.putExtra("valor_borrar", GaleryActivity.getCursor(activity).getLong(0));
        activity.startActivity(intent);
        activity.finish();
    }
}
