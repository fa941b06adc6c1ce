// Stand-in for the Google Maps camera update factory (play-services-maps is not served here).
package d.b.a.a.e.c;

import com.google.android.gms.maps.model.CameraPosition;

import d.b.a.a.i.a_2;

public class p {

    /** The update that moves the camera to the given position. */
    public static a_2 a(CameraPosition position) {
        return new a_2(position);
    }
}
