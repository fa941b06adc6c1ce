/*
 * Map tap handler of the photo viewer that opens the in-app map screen for the photo's stored
 * coordinates rather than the tapped point.
 */
package app.coordinates;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.jaldenor.photocoordinatestorege.MainActivity2;
import com.jaldenor.photocoordinatestorege.VisorActivity;

public class VisorMapClickListener implements GoogleMap.OnMapClickListener {
    public final VisorActivity activity;

    public VisorMapClickListener(VisorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(activity.getApplicationContext(),
                MainActivity2.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The keys info_lat and info_longitud match those the list's map button sends, so both
        // callers feed the same extras.
        intent.putExtra("info_lat", activity.getLatitudeText(activity));
        intent.putExtra("info_longitud", activity.getLongitudeText(activity));
        activity.startActivity(intent);
    }
}
