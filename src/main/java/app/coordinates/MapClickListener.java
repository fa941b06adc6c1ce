/*
 * Map tap handler that opens the map activity's stored point in an external map app through a geo
 * URI.
 */
package app.coordinates;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.jaldenor.photocoordinatestorege.RequestMap_Activity;

public class MapClickListener implements GoogleMap.OnMapClickListener {
    public final RequestMap_Activity activity;

    public MapClickListener(RequestMap_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped LatLng is not used; latitud 40.4 and longitud -3.7 give
        // "geo:40.4,-3.7?q=40.4,-3.7", where the q part asks the map app to mark that point.
        Intent continuar = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
                + activity.latitud.toString() + "," + activity.longitud.toString() + "?q="
                + activity.latitud.toString() + "," + activity.longitud.toString()));
        continuar.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(continuar);
    }
}
