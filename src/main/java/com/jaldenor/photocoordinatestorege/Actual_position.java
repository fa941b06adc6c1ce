/*
 * Shows the device's current geographic position. onCreate binds fourteen labels, the buttons, the
 * provider list and the layouts, and hides the save, map and share buttons. It then lists every
 * location provider, picks a best one for fine accuracy with altitude and opens a CoordinateDb.
 * Clicks are handled by listener objects from app.coordinates, each built with this activity. The
 * activity's state (coordinates, counters, location listener, database) sits in public fields that
 * static getters and setters read and write by taking the instance as an argument. onDestroy stops
 * updates for whatever listener was stored with setLocationListener and closes the database
 * helper.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.coordinates.CurrentPositionShareListener;
import app.coordinates.CommentPromptListener;
import app.coordinates.StepToggleListener;
import app.coordinates.GpsToggleListener;
import app.coordinates.Coordinate;
import app.coordinates.CoordinateDb;

import java.util.List;

/**
 * Esta Actividad es para visualizar la posicion geografica actual.
 */

public class Actual_position extends Activity {

    /**
     * Opened in onCreate and closed through its dbHelper in onDestroy, so it is usable only
     * between those two callbacks.
     */
    public CoordinateDb database;
    /**
     * Stays null until setLocationHelper is called; nothing in onCreate assigns it.
     */
    public Coordinate locationHelper;
    public TextView currentProviderLabel,     // proovedor actual x/y/actual/
            providerListLabel,     // label x/y
            latitudeLabel,         // latitud x/y/actual/
            altitudeLabel,         // altitude x/y/actual/
            longitudeLabel,        // longitud x/y/actual/
            degreesLabel,          // grados latitud x/n/a
            minutesLabel,          // primos latitud x/n/a
            secondsLabel,          // segundos latitud x/n/a
            longitudeDegreesLabel, // longitud en grados x/n/a
            longitudeMinutesLabel, // longitud en primos x/n/a
            longitudeSecondsLabel, // longitud en segundos x/n/a
            altitudeInchesLabel,   // altitud en pulgadas x/n/a
            orientationLabel, longitudeOrientationLabel;
    public ListView providerList;
    public LinearLayout buttonLayout, scrollContent;
    public ScrollView scrollView;
    public ImageButton mapButton,           // b./x/y/actual
            saveButton,          // b./x/y/actual
            shareButton;       // b./x/y/actual
    public ToggleButton startToggle;   // b./x/y/actual
    /**
     * Starts at 1 and is handed out by nextCounter, which returns the current value before raising
     * it.
     */
    public int counter = 1;
    /**
     * Obtained from the system location service in onCreate; onDestroy uses it again to remove
     * updates.
     */
    public LocationManager locationManager;
    /**
     * Null until setLocationListener stores one; onDestroy checks for null before calling
     * removeUpdates.
     */
    public LocationListener locationListener;
    public Criteria criteria;
    /**
     * Chosen in onCreate by getBestProvider with enabledOnly set to false, so it may name a
     * provider that is currently switched off.
     */
    public String bestProvider;
    /**
     * Boxed values that stay null until the matching setter runs, so a caller that unboxes one
     * needs a value stored first.
     */
    public Double latitude, longitude, altitude;
    public List<String> providers;
    /**
     * Starts at 0 and changes only through setRecordCount.
     */
    public Integer recordCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, otherwise they would
        // return null.
        setContentView(R.layout.activity_actual_position);

// TextView x 14 - getting elements:

        providerListLabel = (TextView) findViewById(R.id.textView_listaproovedores);
        currentProviderLabel = (TextView) findViewById(R.id.textView_proovedoractual);
        // latitude
        latitudeLabel = (TextView) findViewById(R.id.textView_latitud);
        degreesLabel = (TextView) findViewById(R.id.textView_grados);
        minutesLabel = (TextView) findViewById(R.id.textView_primos);
        secondsLabel = (TextView) findViewById(R.id.textView_segundos);
        // longitude
        longitudeLabel = (TextView) findViewById(R.id.textView_longitud);
        longitudeDegreesLabel = (TextView) findViewById(R.id.textView_gradosLongitud);
        longitudeMinutesLabel = (TextView) findViewById(R.id.textView_primosLongitud);
        longitudeSecondsLabel = (TextView) findViewById(R.id.textView_segundosLongitud);
        // altitude
        altitudeLabel = (TextView) findViewById(R.id.textView_altitud);
        altitudeInchesLabel = (TextView) findViewById(R.id.textView_altitud_pulgadas);
        orientationLabel = (TextView) findViewById(R.id.textView_orientacion);
        longitudeOrientationLabel = (TextView) findViewById(R.id.textView_orientacionLongitud);

// Buttons x 4 - getting elements:

        startToggle = (ToggleButton) findViewById(R.id.button_empezar);
        mapButton = (ImageButton) findViewById(R.id.button_mapaactual);
        shareButton = (ImageButton) findViewById(R.id.imagebutton1_comp);
        saveButton = (ImageButton) findViewById(R.id.button_guardar);

// ListViev x 1 - getting element:

        providerList = (ListView) findViewById(R.id.listViewProovedores);

// ScrollView x 1 - getting elements:

        scrollView = (ScrollView) findViewById(R.id.scrollViewActualPosition);

// LinearLayout x 2 - getting elements:

        buttonLayout = (LinearLayout) findViewById(R.id.layautButtonActualPosition);
        scrollContent = (LinearLayout) findViewById(R.id.linarLayoutScrollViewActualPosition);

// Button setting

        saveButton.setVisibility(View.GONE);
        // GONE takes the buttons out of the layout entirely, so they use no space until some code
        // makes them visible again.
        mapButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

// globals initialization

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getAllProviders includes disabled providers, so the list shows what the device supports,
        // not what is switched on; these names feed the list view further down.
        providers = locationManager.getAllProviders();
        criteria = new Criteria();
        // The criteria are read only by the getBestProvider call later in onCreate.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);

// Database : initialization, open

        database = new CoordinateDb(this);
        // The database is opened before the permission check, so it is open even on the path that
        // finishes at once, and onDestroy closes it in either case.
        database.open();

// CHECK PERMISSION:
        // CAMERA,ACCESS_FINE_LOCATION,WRITE_EXTERNAL_STORAGE

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            // This check runs only on M and later releases. If any one of the three permissions is
            // missing, the user is sent to mainActivity. CLEAR_TOP with SINGLE_TOP reuses an
            // existing mainActivity instead of stacking a new one.
            if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {// inicio if
                // parent MainActivity with permissions
                startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP) );
                // finish only asks for the activity to close; the rest of onCreate still runs, so
                // the adapter and the listeners below are still set up.
                finish();
            } // fin if
        }

//  Layout elements action setting

        shareButton.setOnClickListener(new CurrentPositionShareListener(this));
        // Each listener is built with this activity, which gives it a reference to the fields and
        // static accessors below.
        saveButton.setOnClickListener(new CommentPromptListener(this));
        scrollContent.setOnClickListener(new StepToggleListener(this));
        bestProvider = locationManager.getBestProvider(criteria, false);
        // simple_list_item_1 is a platform row layout with a single text view, so each provider
        // name becomes one plain row, in list order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, providers);
        providerList.setAdapter(arrayAdapter);
        // locationListener stays null until it is set through setLocationListener. onDestroy
        // removes the updates of the listener set.
        startToggle.setOnClickListener(new GpsToggleListener(this));
    }

// Helper methods: state

    public static Integer getRecordCount(Actual_position actual_position) {
        // The static accessors take the instance explicitly, so code that holds a reference to
        // this activity can read the fields through them.
        return actual_position.recordCount;
    }

    public static Integer setRecordCount(Actual_position actual_position, Integer recordCount) {
        // Setters return the value they stored, so a call can both assign and pass that value on
        // in one expression.
        actual_position.recordCount = recordCount;
        return recordCount;
    }

    public static int getCounter(Actual_position actual_position) {
        return actual_position.counter;
    }

    // returns the counter before incrementing it
    public static int nextCounter(Actual_position actual_position) {
        // For example, with counter at 1 this returns 1 and leaves 2 in the field; the next call
        // returns 2.
        return actual_position.counter++;
    }

    public static int setCounter(Actual_position actual_position, int counter) {
        actual_position.counter = counter;
        return counter;
    }

    public static Double getLatitude(Actual_position actual_position) {
        return actual_position.latitude;
    }

    public static Double setLatitude(Actual_position actual_position, Double latitude) {
        actual_position.latitude = latitude;
        return latitude;
    }

    public static Double getLongitude(Actual_position actual_position) {
        return actual_position.longitude;
    }

    public static Double setLongitude(Actual_position actual_position, Double longitude) {
        actual_position.longitude = longitude;
        return longitude;
    }

    public static Double getAltitude(Actual_position actual_position) {
        return actual_position.altitude;
    }

    public static Double setAltitude(Actual_position actual_position, Double altitude) {
        actual_position.altitude = altitude;
        return altitude;
    }

    public static String getBestProvider(Actual_position actual_position) {
        return actual_position.bestProvider;
    }

    public static LocationManager getLocationManager(Actual_position actual_position) {
        return actual_position.locationManager;
    }

    public static LocationListener getLocationListener(Actual_position actual_position) {
        // Returns null until a listener has been stored.
        return actual_position.locationListener;
    }

    /**
     * The setter makes no LocationManager call itself; only the listener held here when onDestroy
     * runs has removeUpdates called on it.
     */
    public static LocationListener setLocationListener(Actual_position actual_position, LocationListener locationListener) {
        actual_position.locationListener = locationListener;
        return locationListener;
    }

    public static Coordinate getLocationHelper(Actual_position actual_position) {
        return actual_position.locationHelper;
    }

    public static Coordinate setLocationHelper(Actual_position actual_position, Coordinate locationHelper) {
        actual_position.locationHelper = locationHelper;
        return locationHelper;
    }

    public static CoordinateDb getDatabase(Actual_position actual_position) {
        // Hands out the CoordinateDb opened in onCreate; its helper is closed in onDestroy, so it
        // is usable only while the activity lives.
        return actual_position.database;
    }

// Helper methods per widget

    public static TextView getProviderListLabel(Actual_position actual_position) {
        // The widget getters return the views bound in onCreate; they return null if called before
        // onCreate has bound them.
        return actual_position.providerListLabel;
    }

    public static TextView getCurrentProviderLabel(Actual_position actual_position) {
        return actual_position.currentProviderLabel;
    }

    public static ListView getProviderList(Actual_position actual_position) {
        return actual_position.providerList;
    }

    public static LinearLayout getButtonLayout(Actual_position actual_position) {
        return actual_position.buttonLayout;
    }

    public static ToggleButton getStartToggle(Actual_position actual_position) {
        return actual_position.startToggle;
    }

    public static TextView getLatitudeLabel(Actual_position actual_position) {
        return actual_position.latitudeLabel;
    }

    public static TextView getAltitudeLabel(Actual_position actual_position) {
        return actual_position.altitudeLabel;
    }

    public static TextView getAltitudeInchesLabel(Actual_position actual_position) {
        return actual_position.altitudeInchesLabel;
    }

    public static ImageButton getSaveButton(Actual_position actual_position) {
        return actual_position.saveButton;
    }

    public static ImageButton getMapButton(Actual_position actual_position) {
        return actual_position.mapButton;
    }

    public static ImageButton getShareButton(Actual_position actual_position) {
        return actual_position.shareButton;
    }

    public static TextView getLongitudeLabel(Actual_position actual_position) {
        return actual_position.longitudeLabel;
    }

    public static TextView getDegreesLabel(Actual_position actual_position) {
        return actual_position.degreesLabel;
    }

    public static TextView getMinutesLabel(Actual_position actual_position) {
        return actual_position.minutesLabel;
    }

    public static TextView getSecondsLabel(Actual_position actual_position) {
        return actual_position.secondsLabel;
    }

    public static TextView getLongitudeDegreesLabel(Actual_position actual_position) {
        return actual_position.longitudeDegreesLabel;
    }

    public static TextView getLongitudeMinutesLabel(Actual_position actual_position) {
        return actual_position.longitudeMinutesLabel;
    }

    public static TextView getLongitudeSecondsLabel(Actual_position actual_position) {
        return actual_position.longitudeSecondsLabel;
    }

    public static TextView getOrientationLabel(Actual_position actual_position) { // orientation latitude
        return actual_position.orientationLabel;
    }

    public static TextView getLongitudeOrientationLabel(Actual_position actual_position) { // orientation longitude
        return actual_position.longitudeOrientationLabel;
    }

    public static ScrollView getScrollView(Actual_position actual_position) {
        return actual_position.scrollView;
    }



    @Override
    public void onDestroy() {
        // Updates are removed whenever a listener was set, even when the provider has been turned
        // off or the toggle unchecked since.
        if (locationListener != null) {
            // Detaches the listener from the manager, so it gets no more location updates once the
            // activity is gone.
            locationManager.removeUpdates(locationListener);
        }
        // Closes through the dbHelper field of CoordinateDb, balancing the open call in onCreate.
        database.dbHelper.close();
        // super.onDestroy comes last, after this class has released its own resources.
        super.onDestroy();
    }

}
