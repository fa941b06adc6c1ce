/*
 * Saves a photo entry with the comment the user typed. The comment must be non-empty. The
 * coordinates, image path, extra data and comment are inserted in one database call. The photo is
 * then sent to the media scanner, and control returns to the main screen.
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

public class CommentSaveListener implements View.OnClickListener {

    public final An_comentarioActivity activity;
    public CommentSaveListener(An_comentarioActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // The typed text is stored on the activity first; both the emptiness test and the database
        // insert read it back from there.
        activity.setComment(activity, activity.getCommentField(activity).getText().toString());
        // A comment of any length above zero passes, including one made only of spaces; only an
        // empty field is rejected.
        if(!activity.getComment(activity).isEmpty())
        {
            (activity.getDatabase(activity)).insertEntry((activity.getLatitudeExtra(activity)), (activity.getLongitudeExtra(activity)), (activity.getAltitudeExtra(activity)), (activity.getImageExtra(activity)), (activity.getDataExtra(activity)), (activity.getComment(activity)));
            Toast.makeText(activity.getApplicationContext(), R.string.guardando_datos, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity.getApplicationContext(), Copy_mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.setPhotoFile(activity, new File(activity.getImageExtra(activity)));
            // The broadcast asks the media scanner to index the photo at the image path, so it
            // shows up outside the app.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(activity.getPhotoFile(activity))));
            activity.startActivity(intent);
            activity.finish();
        }else
        {
            // On an empty comment nothing is written, and the screen stays open so the user can
            // type one.
            Toast.makeText(activity.getApplicationContext(), "Incorrect data", Toast.LENGTH_SHORT).show();
        }
    }
}
