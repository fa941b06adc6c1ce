// Stand-in for the Google Maps marker options (play-services-maps is not served here).
package d.b.a.a.i.b;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    public LatLng position;
    /** Title. */
    public String b;
    /** Snippet. */
    public String c;

    public c_2 a(LatLng position) {
        this.position = position;
        return this;
    }
}
