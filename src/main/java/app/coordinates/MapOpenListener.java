/*
 * Opens the last stored position in a map app. The button is rewired on each fix, but the
 * coordinates are read from the activity only at click time, so the latest stored fix is used.
 */
package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MapOpenListener implements View.OnClickListener {

    public final GpsLocationListener locationListener;

    public MapOpenListener(GpsLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onClick(View v) {
        // A geo URI has the form "geo:lat,lon", for example geo:40.5,-3.7, and ACTION_VIEW lets
        // any app that handles geo URIs display it.
        String geoUriString = "geo:" + locationListener.toggle.activity.getLatitude(locationListener.toggle.activity) + "," + locationListener.toggle.activity.getLongitude(locationListener.toggle.activity);
        Uri geoUri = Uri.parse(geoUriString);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoUri);
        locationListener.toggle.activity.startActivity(mapIntent);
    }
}
