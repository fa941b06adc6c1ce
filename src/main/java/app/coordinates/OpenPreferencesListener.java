/*
 * Negative button of the gallery long-press dialog; it opens the print preferences screen through
 * the activity held by the GalleryLongClickListener that created it, and leaves the gallery open
 * beneath.
 */
package app.coordinates;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldenor.photocoordinatestorege.PreferencesPrintActivity;

public class OpenPreferencesListener implements DialogInterface.OnClickListener {
    public final GalleryLongClickListener parent;

    public OpenPreferencesListener(GalleryLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity.getApplicationContext(), PreferencesPrintActivity.class);
        parent.activity.startActivity(intent);
    }
}
