// Stand-in for the Google Maps camera update (play-services-maps is not served here): where the
// camera is to move.
package d.b.a.a.i;

import com.google.android.gms.maps.model.CameraPosition;

public class a_2 {
    public final CameraPosition position;

    public a_2(CameraPosition position) {
        this.position = position;
    }
}
