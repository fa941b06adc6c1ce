package app.coordinates;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.mainActivity;

/**
 * Receives fixes for the activity's selected provider and mirrors them into its labels and
 * buttons. It also re-requests or drops updates when the provider is turned on or off.
 */
public class GpsLocationListener implements LocationListener {

    public final GpsToggleListener toggle;

    public final ProgressDialog progressDialog;

    @Override
    public void onLocationChanged(Location location)
    {

        // A fix of exactly 0,0 is taken as "no fix yet". It only shows "Waiting" and changes none
        // of the stored values.
        if(location.getLatitude() == 0 && location.getLongitude() == 0)
        {
            Toast.makeText(toggle.activity.getApplicationContext(), "Waiting", Toast.LENGTH_SHORT).show();
            return;
        }

        // Inicialización de las variables de longitud, latitud y altitud
        toggle.activity.setLatitude(location.getLatitude());
        // These are stored before the labels and the Coordinate below are built, since both read
        // them back from the activity.
        toggle.activity.setLongitude(location.getLongitude());
        toggle.activity.setAltitude(location.getAltitude());

        toggle.activity.getScrollView().setVisibility(View.VISIBLE);

        // The progress dialog is dismissed only when the scroll view is enabled. Otherwise it
        // stays up and the save, map and compass buttons stay hidden.
        if((toggle.activity.getScrollView()).isEnabled()){
            progressDialog.dismiss();
            (toggle.activity.getSaveButton()).setVisibility(View.VISIBLE);
            (toggle.activity.getMapButton()).setVisibility(View.VISIBLE);
            (toggle.activity.getCompassButton()).setVisibility(View.VISIBLE);
        }

        // Show the data about the current position.
        toggle.activity.getCurrentProviderLabel().setText(toggle.activity.getProviderName().toString().toUpperCase());
        toggle.activity.getLatitudeLabel().setText("Lat: " + toggle.activity.getLatitude().toString());
        toggle.activity.getLongitudeLabel().setText("Long: " + toggle.activity.getLongitude().toString());
        toggle.activity.getAltitudeLabel().setText("m " + toggle.activity.getAltitude().toString());

        Integer power = toggle.activity.getCriteria().getPowerRequirement();

        // A new Coordinate is built on every fix. Its degree/minute/second strings feed the labels
        // below.
        toggle.activity.setLocationHelper(new Coordinate(toggle.activity.getLatitude(), toggle.activity.getLongitude(), toggle.activity.getAltitude()));

        toggle.activity.getDegreesLabel().setText((toggle.activity.getLocationHelper()).latDegrees);
        toggle.activity.getMinutesLabel().setText((toggle.activity.getLocationHelper()).latMinutes);
        toggle.activity.getSecondsLabel().setText((toggle.activity.getLocationHelper()).latSeconds);
        toggle.activity.getOrientationLabel().setText((toggle.activity.getLocationHelper()).latHemisphere);

        toggle.activity.getLongitudeDegreesLabel().setText((toggle.activity.getLocationHelper()).lonDegrees);
        toggle.activity.getLongitudeMinutesLabel().setText((toggle.activity.getLocationHelper()).lonMinutes);
        toggle.activity.getLongitudeSecondsLabel().setText((toggle.activity.getLocationHelper()).lonSeconds);
        toggle.activity.getLongitudeOrientationLabel().setText((toggle.activity.getLocationHelper()).lonHemisphere);

        // Altitude in inches comes from the converter, for example 100 m becomes 3937.00787.
        toggle.activity.getAltitudeInchesLabel().setText("in " + (toggle.activity.getLocationHelper()).altitudeInchesText);


        (toggle.activity.getMapButton()).setOnClickListener(new MapOpenListener(this));

    }
    /**
     * The toggle gives access to the activity. The dialog is the one shown while waiting for the
     * first valid fix.
     */
    public GpsLocationListener(GpsToggleListener toggle, ProgressDialog dialog) {
        this.toggle = toggle;
        progressDialog = dialog;
    }

    // Monitor whether a new location service provider is disabled.
    @Override
    public void onProviderDisabled(String provider)
    {
        // Unchecking keeps the switch in step with the removed updates. The listener instance
        // removed is the one stored in the activity.
        toggle.activity.getStartToggle().setChecked(false);
        toggle.activity.getLocationManager().removeUpdates(toggle.activity.getLocationListener());
    }


    // Monitor whether a new location service provider is enabled.
    @Override
    public void onProviderEnabled(String provider)
    {
        // If neither the fine nor the coarse check returns PERMISSION_GRANTED, control goes back
        // to mainActivity, clearing the activity stack above it.
        toggle.activity.getStartToggle().setChecked(true);
        if (b.b.f.b.a_2.a(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && b.b.f.b.a_2.a(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            Intent permissionDenied = new Intent(toggle.activity.getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            toggle.activity.startActivity(permissionDenied);
            toggle.activity.finish();
        }
        // A minimum time of 0 ms and distance of 0 m asks for every update the provider delivers.
        toggle.activity.getLocationManager().requestLocationUpdates(toggle.activity.getProviderName(), (long) 0, (float) 0.0,  toggle.activity.getLocationListener());
    }


    // Monitor whether the status of a location service provider is changed.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Status changes re-check whether the provider is enabled, and then re-subscribe or
        // unsubscribe just like the enable and disable callbacks.
        if (toggle.activity.getLocationManager().isProviderEnabled(toggle.activity.getProviderName()))
        {
            toggle.activity.getStartToggle().setChecked(true);
            if (b.b.f.b.a_2.a(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && b.b.f.b.a_2.a(toggle.activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                Intent permissionDenied = new Intent(toggle.activity.getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                toggle.activity.startActivity(permissionDenied);
                toggle.activity.finish();
            }

            toggle.activity.getLocationManager().requestLocationUpdates(toggle.activity.getProviderName(), (long) 0, (float) 0.0,  toggle.activity.getLocationListener());


        }
        else if (!toggle.activity.getLocationManager().isProviderEnabled(toggle.activity.getProviderName()))
        {
            // The else-if repeats the check, so the provider state is read a second time here.
            toggle.activity.getLocationManager().removeUpdates(toggle.activity.getLocationListener());
        }

    }

}
