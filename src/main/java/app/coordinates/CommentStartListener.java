/*
 * Dialog button handler that moves from the photo-capture screen to the comment screen. It copies
 * the activity's latitude, longitude, altitude, photo file path and backup file path into intent
 * extras as strings, then starts the comment activity and closes the current one.
 */
package app.coordinates;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldenor.photocoordinatestorege.An_comentarioActivity;
import com.jaldenor.photocoordinatestorege.Copy_mainActivity;

public class CommentStartListener implements DialogInterface.OnClickListener {
    public final Copy_mainActivity activity;

    public CommentStartListener(Copy_mainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // CLEAR_TOP with SINGLE_TOP reuses a comment screen already in the task instead of
        // stacking a new one.
        Intent intent = new Intent(activity.getApplicationContext(),
                An_comentarioActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("latitudine", activity.latitude.toString());
        intent.putExtra("longitudine", activity.longitude.toString());
        intent.putExtra("altitudine", activity.altitude.toString());
        intent.putExtra("imagine", activity.getPhotoFile(activity).toString());
        intent.putExtra("dati", activity.backupFile.toString());
        activity.startActivity(intent);
        activity.finish();
    }
}
