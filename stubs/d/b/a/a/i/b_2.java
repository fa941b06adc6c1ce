// Stand-in for the Google Maps map (play-services-maps is not served here, and a map renderer is
// not rebuilt): it keeps what the screens give it, the map type, the camera, the display switches,
// the markers and the click listener, and SupportMapFragment's placeholder passes taps on to it.
package d.b.a.a.i;

import com.google.android.gms.maps.model.LatLng;

import d.b.a.a.i.b.c_2;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    /** Map-click listener. */
    public interface a_2 {
        void a(LatLng latLng);
    }

    public int mapType;
    public d.b.a.a.i.a_2 camera;
    public boolean switchA, switchB, switchC;
    public final List<c_2> markers = new ArrayList<>();
    public a_2 clickListener;

    public void a(int mapType) {
        this.mapType = mapType;
    }

    /** Moves the camera. */
    public void a(d.b.a.a.i.a_2 update) {
        camera = update;
    }

    public void a(boolean enabled) {
        switchA = enabled;
    }

    public void b(boolean enabled) {
        switchB = enabled;
    }

    public void c(boolean enabled) {
        switchC = enabled;
    }

    /** Adds a marker. */
    public void a(c_2 marker) {
        markers.add(marker);
    }

    public void a(a_2 listener) {
        clickListener = listener;
    }
}
