// Stand-in for the Google Maps map-ready callback (play-services-maps is not served here).
package d.b.a.a.i;

public interface d_2 {
    void a(b_2 map);
}
