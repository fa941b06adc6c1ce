/*
 * Receives location updates for the current-position screen. Each valid fix is stored on the
 * activity and shown as decimal values and as degrees, minutes and seconds through Coordinate, and
 * the map button is wired to open it. Provider callbacks keep the start switch and the
 * registration in step with the provider's state. The listener is created by GpsToggleListener
 * with its progress dialog, and the activity keeps this instance as the listener it registers and
 * removes.
 */
package app.coordinates;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.mainActivity;

public class GpsLocationListener implements LocationListener {

    /**
     * The toggle handler that created this listener, kept so its activity can be reached.
     */
    public final GpsToggleListener toggle;

    /**
     * The "please wait" dialog shown while the first fix is awaited.
     */
    public final ProgressDialog progressDialog;

    @Override
    public void onLocationChanged(Location location)
    {

        // A fix at exactly 0,0 is treated as not yet valid: a "Waiting" toast appears, and nothing
        // is stored or shown.
        if(location.getLatitude() == 0 && location.getLongitude() == 0)
        {
            Toast.makeText(toggle.activity.getApplicationContext(), "Waiting", Toast.LENGTH_SHORT).show();
            return;
        }

        // Inicialización de las variables de longitud, latitud y altitud
        toggle.activity.setLatitude(toggle.activity, location.getLatitude());
        toggle.activity.setLongitude(toggle.activity, location.getLongitude());
        // Latitude, longitude and altitude are stored on the activity before any display, because
        // the labels, the Coordinate and the map link all read them back from there.
        toggle.activity.setAltitude(toggle.activity, location.getAltitude());

        toggle.activity.getScrollView(toggle.activity).setVisibility(View.VISIBLE);

        // The progress dialog is dismissed only when the scroll view is enabled. Otherwise it
        // stays up and the save, map and share buttons stay hidden.
        if((toggle.activity.getScrollView(toggle.activity)).isEnabled()){
            progressDialog.dismiss();
            (toggle.activity.getSaveButton(toggle.activity)).setVisibility(View.VISIBLE);
            (toggle.activity.getMapButton(toggle.activity)).setVisibility(View.VISIBLE);
            (toggle.activity.getShareButton(toggle.activity)).setVisibility(View.VISIBLE);
        }

        // Show the data about the current position.
        toggle.activity.getCurrentProviderLabel(toggle.activity).setText(toggle.activity.getBestProvider(toggle.activity).toString().toUpperCase());
        toggle.activity.getLatitudeLabel(toggle.activity).setText("Lat: " + toggle.activity.getLatitude(toggle.activity).toString());
        toggle.activity.getLongitudeLabel(toggle.activity).setText("Long: " + toggle.activity.getLongitude(toggle.activity).toString());
        toggle.activity.getAltitudeLabel(toggle.activity).setText("m " + toggle.activity.getAltitude(toggle.activity).toString());

        // A new Coordinate is built for each fix, and the activity keeps only the latest one. The
        // degree-minute-second labels below read its text fields.
        toggle.activity.setLocationHelper(toggle.activity, new Coordinate(toggle.activity.getLatitude(toggle.activity), toggle.activity.getLongitude(toggle.activity), toggle.activity.getAltitude(toggle.activity)));

        toggle.activity.getDegreesLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).latDegrees);
        toggle.activity.getMinutesLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).latMinutes);
        toggle.activity.getSecondsLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).latSeconds);
        toggle.activity.getOrientationLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).latHemisphere);

        toggle.activity.getLongitudeDegreesLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).lonDegrees);
        toggle.activity.getLongitudeMinutesLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).lonMinutes);
        toggle.activity.getLongitudeSecondsLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).lonSeconds);
        toggle.activity.getLongitudeOrientationLabel(toggle.activity).setText((toggle.activity.getLocationHelper(toggle.activity)).lonHemisphere);

        toggle.activity.getAltitudeInchesLabel(toggle.activity).setText("in " + (toggle.activity.getLocationHelper(toggle.activity)).altitudeInchesText);


        (toggle.activity.getMapButton(toggle.activity)).setOnClickListener(new MapOpenListener(this));

    }
    /**
     * This constructor keeps the toggle handler and the dialog for use in the callbacks.
     */
    public GpsLocationListener(GpsToggleListener toggle, ProgressDialog dialog) {
        this.toggle = toggle;
        progressDialog = dialog;
    }

    // Monitor whether a new location service provider is disabled.
    @Override
    public void onProviderDisabled(String provider)
    {
        toggle.activity.getStartToggle(toggle.activity).setChecked(false);
        // Updates are removed for the listener the activity holds, so a disabled provider stops
        // delivering to this screen until the switch is used again.
        toggle.activity.getLocationManager(toggle.activity).removeUpdates(toggle.activity.getLocationListener(toggle.activity));
    }


    // Monitor whether a new location service provider is enabled.
    @Override
    public void onProviderEnabled(String provider)
    {
        // If neither the fine nor the coarse check returns PERMISSION_GRANTED, control goes back
        // to mainActivity, clearing the activity stack above it, and no updates are requested.
        toggle.activity.getStartToggle(toggle.activity).setChecked(true);
        if (ContextCompat.checkSelfPermission(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            Intent permissionDenied = new Intent(toggle.activity.getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            toggle.activity.startActivity(permissionDenied);
            toggle.activity.finish();
            return;
        }
        // A minimum time of 0 ms and a minimum distance of 0 m ask for updates as often as the
        // provider can deliver them.
        toggle.activity.getLocationManager(toggle.activity).requestLocationUpdates(toggle.activity.getBestProvider(toggle.activity), 0, 0,  toggle.activity.getLocationListener(toggle.activity));
    }


    // Monitor whether the status of a location service provider is changed.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Each status change checks the best provider again: if it is enabled, the switch is
        // checked and updates are requested, and if not, they are removed.
        if (toggle.activity.getLocationManager(toggle.activity).isProviderEnabled(toggle.activity.getBestProvider(toggle.activity)))
        {
            toggle.activity.getStartToggle(toggle.activity).setChecked(true);
            if (ContextCompat.checkSelfPermission(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                Intent permissionDenied = new Intent(toggle.activity.getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                toggle.activity.startActivity(permissionDenied);
                toggle.activity.finish();
                return;
            }

            // The same permission gate as in onProviderEnabled must pass before updates are
            // requested again.
            toggle.activity.getLocationManager(toggle.activity).requestLocationUpdates(toggle.activity.getBestProvider(toggle.activity), 0, 0,  toggle.activity.getLocationListener(toggle.activity));


        }
        else if (!toggle.activity.getLocationManager(toggle.activity).isProviderEnabled(toggle.activity.getBestProvider(toggle.activity)))
        {
            // This branch runs when the provider is reported disabled, and it drops the
            // registration so no further fixes arrive.
            toggle.activity.getLocationManager(toggle.activity).removeUpdates(toggle.activity.getLocationListener(toggle.activity));
        }

    }

}
