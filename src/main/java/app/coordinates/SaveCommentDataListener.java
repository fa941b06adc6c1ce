/*
 * Dialog button that carries the current latitude, longitude and altitude, as strings, to the
 * screen that stores a comment in the database, then closes the current screen.
 */
package app.coordinates;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldenor.photocoordinatestorege.Actual_position;
import com.jaldenor.photocoordinatestorege.An_comentariobasedatiActivity;

public class SaveCommentDataListener implements DialogInterface.OnClickListener {
    public final CommentPromptListener host;

    public SaveCommentDataListener(CommentPromptListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(host.activity.getApplicationContext(),
                An_comentariobasedatiActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extras use the same latitudine, longitudine and altitudine keys as the photo comment
        // flow, but no image path or data path is sent.
        intent.putExtra("latitudine", Actual_position.getLatitude(host.activity).toString());
        intent.putExtra("longitudine", Actual_position.getLongitude(host.activity).toString());
        intent.putExtra("altitudine", Actual_position.getAltitude(host.activity).toString());
        host.activity.startActivity(intent);
        host.activity.finish();
    }
}
