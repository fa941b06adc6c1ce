// Stand-in for the Google Maps SupportMapFragment (play-services-maps is not served here, and a map
// renderer is not rebuilt): a support Fragment whose view is a plain coloured placeholder. A tap on
// it goes to the map's click listener with the camera's target, as a tap on the real map would.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    public final GoogleMap map = new GoogleMap();

    /** Hands the callback its map later on the main thread, as the real map does once it is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(getActivity());
        placeholder.setBackgroundColor(0xFFA5D6A7);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.clickListener != null && map.camera != null) {
                    map.clickListener.onMapClick(map.camera.position.target);
                }
            }
        });
        return placeholder;
    }
}
