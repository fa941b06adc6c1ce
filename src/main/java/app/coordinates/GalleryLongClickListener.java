/*
 * Gallery long-press handler that prepares a print job for the pressed row and then offers two
 * choices. It copies the row's photo path, latitude and longitude text and comment into the
 * gallery activity and parses the coordinates. It stores a Coordinate built from them, whose
 * degree, minute, second and hemisphere parts are copied into gallery fields. A dialog then sends
 * the user either to printing or to the print preferences; both handlers reach the gallery through
 * this listener's activity field.
 */
package app.coordinates;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.jaldenor.photocoordinatestorege.GaleryActivity;
import com.jaldenor.photocoordinatestorege.R;

public class GalleryLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GaleryActivity activity;

    public GalleryLongClickListener(GaleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View contentView, int pos, long id) {
        GaleryActivity.getCursor(activity).moveToPosition(pos);
        activity.photoPath = GaleryActivity.getCursor(activity).getString(4);
        activity.latitudeText = GaleryActivity.getCursor(activity).getString(1);
        activity.longitudeText = GaleryActivity.getCursor(activity).getString(2);

        // A coordinate text that is not a number throws NumberFormatException here, before any
        // dialog is shown; "40.25" parses to 40.25.
        activity.latitudeValue = Double.parseDouble(activity.latitudeText);
        activity.longitudeValue = Double.parseDouble(activity.longitudeText);
        // The third Coordinate argument, the altitude, is fixed at 0.0. The D/M/S and hemisphere
        // strings of latitude and longitude are copied from this object.
        GaleryActivity.setPrintInfo(activity, new Coordinate(activity.latitudeValue, activity.longitudeValue, 0.0)) ;
        activity.latDegrees= GaleryActivity.getPrintInfo(activity).latDegrees;
        activity.latMinutes= GaleryActivity.getPrintInfo(activity).latMinutes;
        activity.latSeconds= GaleryActivity.getPrintInfo(activity).latSeconds;
        activity.latHemisphere= GaleryActivity.getPrintInfo(activity).latHemisphere;
        activity.lonDegrees= GaleryActivity.getPrintInfo(activity).lonDegrees;
        activity.lonMinutes= GaleryActivity.getPrintInfo(activity).lonMinutes;
        activity.lonSeconds= GaleryActivity.getPrintInfo(activity).lonSeconds;
        activity.lonHemisphere= GaleryActivity.getPrintInfo(activity).lonHemisphere;
        activity.printJobName = GaleryActivity.getCursor(activity).getString(6);

        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
        alertbox.setTitle(R.string.tit_pref);
        alertbox.setIcon(R.drawable.ic_launcher);
        alertbox.setMessage(R.string.descri);

        alertbox.setPositiveButton("Imprimir",
                new PrintCoordinatesListener(this));
        alertbox.setNegativeButton("Preferencias",
                new OpenPreferencesListener(this));
        alertbox.show();

        // Returning true marks the long press as consumed, so no ordinary item click follows it.
        return true;
    }
}
