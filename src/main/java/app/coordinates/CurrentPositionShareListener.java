/*
 * Click handler that shares the current position as plain text through the system chooser; the
 * body lists latitude, longitude and approximate altitude in metres, all read from the
 * Actual_position activity.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;

import com.jaldenor.photocoordinatestorege.Actual_position;

public class CurrentPositionShareListener implements View.OnClickListener {
    public final Actual_position activity;

    public CurrentPositionShareListener(Actual_position activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String body = "Mi coordenadas actuales son:\nLAT: " + Actual_position.getLatitude(activity) + "\nLONG: " +
                Actual_position.getLongitude(activity) + "\nAltitud Aproximada: " +Actual_position.getAltitude(activity) +" m";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser title repeats only latitude and longitude, so for 40.1 and -3.2 it reads
        // "Lat: 40.1" then "Long: -3.2" on two lines.
        activity.startActivity(Intent.createChooser(sendIntent, "Lat: " + Actual_position.getLatitude(activity) + "\nLong: " + Actual_position.getLongitude(activity)));
    }
}
