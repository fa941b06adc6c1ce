/*
 * Shows a modal alert that asks about adding a comment to the current position. Each of its two
 * buttons gets its own handler, and each handler is given this listener so that it can reach the
 * activity.
 */
package app.coordinates;

import android.app.AlertDialog;
import android.view.View;

import com.jaldenor.photocoordinatestorege.Actual_position;
import com.jaldenor.photocoordinatestorege.R;

public class CommentPromptListener implements View.OnClickListener {
    public final Actual_position activity;
    public CommentPromptListener(Actual_position activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;


        builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.icon_alerta);
        builder.setTitle(R.string.atencion);
        builder.setMessage(R.string.anadir_comentario);
        // With cancelable off, the back key and touches outside the alert do not close it, so one
        // of the two buttons must be chosen.
        builder.setCancelable(false);
        // The positive and negative handlers are separate classes, and both are built with this
        // listener as their link to the activity.
        builder.setPositiveButton(R.string.aceptar, new SaveCommentDataListener(this));

        builder.setNegativeButton(R.string.salir, new SaveFileListener(this));
        builder.show();
    }
}
