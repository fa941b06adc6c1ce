package app.coordinates;

import android.content.DialogInterface;

import com.jaldenor.photocoordinatestorege.GaleryActivity;

/**
 * Positive-button handler of the gallery long-press dialog. It passes the gallery activity to
 * GaleryActivity.printCoordinates.
 */
public class PrintCoordinatesListener implements DialogInterface.OnClickListener {
    public final GalleryLongClickListener parent;

    public PrintCoordinatesListener(GalleryLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GaleryActivity.printCoordinates(parent.activity);
    }
}
