/*
 * Shows a map centred on a coordinate handed over in the launching intent, along with two
 * degree/minute/second groups and the decimal latitude and longitude as text. onCreate copies the
 * intent extras into public fields, checks permissions, asks the map fragment for its map and
 * builds position from latitud and longitud. onMapReady then uses position for the camera and a
 * marker, and attaches a MapClickListener that receives this activity. Missing permissions in
 * either method send the user back to mainActivity.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.coordinates.MapClickListener;

public class RequestMap_Activity extends FragmentActivity implements OnMapReadyCallback
{

	/**
	 * Set in onMapReady, and null until the fragment delivers the map.
	 */
	public GoogleMap googleMap;
    /**
     * Built in onCreate from latitud and longitud. onMapReady reads it for both the camera target
     * and the marker.
     */
    public LatLng position=null;
    /**
     * Raw strings from the intent extras. mode decides whether the text views get filled, and each
     * group of four goes to the matching _1 or _2 views in the same order.
     */
    public String mode,degrees1,primos1,segundos1,orie_1,degrees2,primos2,segundos2,orie_2;
    /**
     * These stay 0.0 when the intent carries no extras, and Bundle.getDouble also returns 0.0 for
     * a missing key, so the map then centres on 0,0.
     */
    public Double latitud=0.0,longitud=0.0;
    /**
     * These are public like the fields above, so code holding this activity, such as the click
     * listener, can reach them.
     */
    public TextView lat,lng,gradosUtm_1,primosUtm_1,segundosUtm_1,nORs_1,gradosUtm_2,primosUtm_2,segundosUtm_2,nORs_2;

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap=googleMap;

        // The camera sits at zoom 10, tilted 30 degrees, with bearing 0 so north is up, centred on
        // position.
        CameraUpdate cam = CameraUpdateFactory.newCameraPosition(new CameraPosition(position,10,30,0));
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        this.googleMap.moveCamera(cam);

        // This sends the user back to mainActivity only when neither fine nor coarse location is
        // granted, and then leaves the setup below undone.
        if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)
        {

            // CLEAR_TOP with SINGLE_TOP removes screens above an existing mainActivity and reuses
            // that instance instead of stacking a new one.
            startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
            return;

        }
        // setMyLocationEnabled needs a location permission, which is why it comes after the check
        // above.
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.setTrafficEnabled(true);
        this.googleMap.setBuildingsEnabled(true);
        MarkerOptions marker = new MarkerOptions();
        marker.position(position);
        marker.title(" ");
        // The snippet shows the decimal values as Double.toString prints them, e.g. "Lat: 19.4326
        // Long: -99.1332".
        marker.snippet("Lat: " + latitud.toString() + " Long: "+ longitud.toString());
        this.googleMap.addMarker(marker);
        // Taps on the map go to MapClickListener, which gets this activity and so its public
        // fields.
        this.googleMap.setOnMapClickListener(new MapClickListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_map_);

        LinearLayout mapLayout = (LinearLayout) findViewById(R.id.LinearLayout_fragmentMap_requestmap);
        LinearLayout geoLayout = (LinearLayout) findViewById(R.id.linearLayout_outGeograficas_requestmap);
        LinearLayout utmLayout = (LinearLayout) findViewById(R.id.linearLayout_outUtm_requestmap);

        lat = (TextView) findViewById(R.id.textView_putLat_requestmap);
        lng = (TextView) findViewById(R.id.textView_putLon_requestmap);

        gradosUtm_1  = (TextView)findViewById(R.id.editText_putUtmGrados_requestmap);
        primosUtm_1  = (TextView)findViewById(R.id.editText_putUtmPrimos_requestmap);
        segundosUtm_1 = (TextView)findViewById(R.id.editText_putUtmSegundos_requestmap);
        nORs_1  = (TextView)findViewById(R.id.editText_putN_o_S_requestmap);

        gradosUtm_2  = (TextView)findViewById(R.id.editText_putUtmGrados2_requestmap);
        primosUtm_2  = (TextView)findViewById(R.id.editText_putUtmPrimos2_requestmap);
        segundosUtm_2 = (TextView)findViewById(R.id.editText_putUtmSegundos2_requestmap);
        nORs_2  = (TextView)findViewById(R.id.editText_putE_o_W_requestmap);

        // Each key must match what the launching screen put in. A missing string key leaves its
        // field null.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
        	mode=extras.getString("ref");
            latitud = extras.getDouble("latitud");
            longitud = extras.getDouble("longitud");

            degrees1=extras.getString("grado_1");
            primos1=extras.getString("primo_1");
            segundos1=extras.getString("segundos_1");
            orie_1=extras.getString("orie_1");

            degrees2=extras.getString("grado_2");
            primos2=extras.getString("primo_2");
            segundos2=extras.getString("segundos_2");
            orie_2=extras.getString("orie_2");

        }

        // This check runs from API 23 on. Missing any one of the three
        // permissions that mainActivity requests sends the user back there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            if((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) ||
                    (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED))
            {
                startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        }

        // The fragment reports its map through onMapReady, which reads position for the camera and
        // the marker.
        SupportMapFragment miFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_mapConverter_requestmap);
        miFragment.getMapAsync(this);


        position = new LatLng(latitud, longitud);

        // Modes "1" and "2" fill the same views in the same way. Any other value leaves the
        // layout's own text in place.
        switch(mode)
        {
            case "1":
                //show the received coordinates
                gradosUtm_1.setText(degrees1);
                primosUtm_1.setText(primos1);
                segundosUtm_1.setText(segundos1);
                nORs_1.setText(orie_1);

                gradosUtm_2.setText(degrees2);
                primosUtm_2.setText(primos2);
                segundosUtm_2.setText(segundos2);
                nORs_2.setText(orie_2);

                // Double.toString gives the plain decimal, e.g. "Lat... 19.4326".
                lat.setText("Lat... "+latitud.toString());
                lng.setText("Lng... "+longitud.toString());
                break;

            case "2":
                //show the received coordinates
                gradosUtm_1.setText(degrees1);
                primosUtm_1.setText(primos1);
                segundosUtm_1.setText(segundos1);
                nORs_1.setText(orie_1);

                gradosUtm_2.setText(degrees2);
                primosUtm_2.setText(primos2);
                segundosUtm_2.setText(segundos2);
                nORs_2.setText(orie_2);

                lat.setText("Lat... "+latitud.toString());
                lng.setText("Lng... "+longitud.toString());
                break;

            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Does nothing beyond the superclass teardown.
        super.onDestroy();
    }
}
