/*
 * Delete button of the photo viewer. When both the data file and the image file exist, it deletes
 * them and the entrada row whose _id is the activity's deleteId; otherwise it shows an error
 * toast. In either case it asks the media scanner to rescan the storage folder, returns to the
 * gallery and closes the viewer.
 */
package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.GaleryActivity;
import com.jaldenor.photocoordinatestorege.R;
import com.jaldenor.photocoordinatestorege.VisorActivity;

public class DeleteVisorItemListener implements View.OnClickListener {
    public final VisorActivity activity;

    public DeleteVisorItemListener(VisorActivity activity) {
        this.activity = activity;
    }

    // Borrar los archivos de imagen y datos
    @Override
    public void onClick(View v) {
        // Both files must exist; if only one does, nothing is deleted.
        if (activity.getDataFile(activity).exists() && activity.getImageFile(activity).exists()) {
            activity.getDataFile(activity).delete();
            activity.getImageFile(activity).delete();
            activity.getDbHelper(activity).db.delete("entrada", "_id=" + activity.deleteId, null);
            Toast.makeText(activity.getApplicationContext(), R.string.archivo_borrado, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
        }

        // Actualizamos la galeria, enviando un mensaje al escaneador de medios del sistema
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(activity.getStorageDir(activity))));

        // Volvemos a la galeria
        Intent intent = new Intent(activity.getApplicationContext(), GaleryActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The gallery receives the extra "archivo borrado" set to 1 on both the success path and
        // the error path.
        intent.putExtra("archivo borrado", 1);
        activity.startActivity(intent);
        activity.getDbHelper(activity).dbHelper.close();
        activity.finish();
    }
}
