// Stand-in for the Google Maps map (play-services-maps is not served here, and a map renderer is
// not rebuilt): it keeps what the screens give it, the map type, the camera, the display switches,
// the markers and the click listener, and SupportMapFragment's placeholder passes taps on to it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public int mapType;
    public CameraUpdate camera;
    public boolean buildingsEnabled, myLocationEnabled, trafficEnabled;
    public final List<MarkerOptions> markers = new ArrayList<>();
    public OnMapClickListener clickListener;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /** The location layer. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }
}
