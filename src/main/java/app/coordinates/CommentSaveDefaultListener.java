/*
 * Saves a photo entry with a blank comment. It inserts the coordinates, the image path and the
 * extra data into the database, asks the media scanner to index the photo file, and then returns
 * to the main screen, finishing this one.
 */
package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.An_comentarioActivity;
import com.jaldenor.photocoordinatestorege.Copy_mainActivity;
import com.jaldenor.photocoordinatestorege.R;

import java.io.File;

public class CommentSaveDefaultListener implements View.OnClickListener {
    public final An_comentarioActivity activity;

    public CommentSaveDefaultListener(An_comentarioActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        (activity.getDatabase(activity)).insertEntry((activity.getLatitudeExtra(activity)), (activity.getLongitudeExtra(activity)), (activity.getAltitudeExtra(activity)), (activity.getImageExtra(activity)), (activity.getDataExtra(activity)), " ");
        Toast.makeText(activity.getApplicationContext(), R.string.guardando_datos, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity.getApplicationContext(), Copy_mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The photo file is rebuilt from the image path extra and stored on the activity before it
        // is used for the scan.
        activity.setPhotoFile(activity, new File(activity.getImageExtra(activity)));
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI asks the system media scanner to add that
        // file to the media store, so the photo can appear in gallery apps.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(activity.getPhotoFile(activity))));
        // The navigation intent was built earlier but is started only after the broadcast, and
        // finish then takes this screen off the stack.
        activity.startActivity(intent);
        activity.finish();
    }

}
