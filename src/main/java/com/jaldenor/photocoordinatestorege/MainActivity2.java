/*
 * Shows a hybrid satellite map centered on a coordinate received as text in the intent extras
 * "info_lat" and "info_longitud", with a marker, traffic and the device location layer. onCreate
 * parses the two strings, stores the LatLng in position and requests the map. onMapReady then
 * moves the camera there and adds the marker. Both methods send the user back to mainActivity when
 * the permissions they check are missing.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;


public class MainActivity2 extends FragmentActivity implements OnMapReadyCallback {

    public Double latitude;
    public Double longitude;
    public LatLng position;
    public  String latitudeText = null;
    public  String longitudeText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity2);
        // Both extras must be decimal strings: Double.parseDouble throws NumberFormatException on
        // other text and NullPointerException on a missing one.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitudeText = extras.getString("info_lat");
            longitudeText = extras.getString("info_longitud");
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        }


        // From API level M on, any one of the three permissions being missing ends this screen and
        // sends the user to mainActivity.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED   ){
                Intent mainintent = new Intent(getApplicationContext(), mainActivity.class);
                mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainintent);
                finish();
            }};

        SupportMapFragment supportMapFrag =
                (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_1);
        supportMapFrag.getMapAsync(this);
        // onMapReady centers the camera on this value.
        position = new LatLng(latitude,longitude);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Zoom 18, tilt 30 degrees and bearing 0, which keeps north up.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(position,18,30,0));
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        googleMap.moveCamera(cameraUpdate);
        // setMyLocationEnabled needs a location permission, so the redirect happens only when both
        // fine and coarse location are denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) //permissions
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            Intent mainintent = new Intent(getApplicationContext(), mainActivity.class);
            mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainintent);
            finish();
            return;
        }
        googleMap.setMyLocationEnabled(true);

        googleMap.setTrafficEnabled(true);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude ));

        markerOptions.title(" ");
        // Shows the parsed values, for example "Lat: 40.5 Long: -3.7".
        markerOptions.snippet("Lat: " + latitude + " Long: " + longitude);
        googleMap.addMarker(markerOptions);

    }
}
