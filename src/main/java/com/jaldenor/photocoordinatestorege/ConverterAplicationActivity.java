/*
 * Conversion screen with two input forms. onCreate binds a calculate button, two input layouts and
 * ten EditTexts, then reads an integer mode from the intent extras. The mode decides which form is
 * shown and which listener the button gets. Mode 1 shows the latitude and longitude inputs and
 * uses ConvertListener; mode 2 shows the degree, minute, second and direction inputs and uses
 * ValidatedConvertListener. Both listeners receive the activity, and static accessors expose the
 * inputs, the latitude and longitude text and a Coordinate helper to code that holds the instance.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.coordinates.Coordinate;
import app.coordinates.ConvertListener;
import app.coordinates.ValidatedConvertListener;

/**
 * Esta actividad es para la conversionde geograficas y UTM
 */

public class ConverterAplicationActivity extends Activity {

    /**
     * Read from the "coordenadas" extra; it stays 0 when the intent has no extras or lacks the
     * key, because getInt defaults to 0.
     */
    public int coordinateMode;
    public EditText latitudeInput,                 // entrata latitudine
            longitudeInput,                // entrata longitudine
            utmDegreesInput,               // entrata grado direzione N/O
            utmMinutesInput,               // entrata primos direzione N/O
            utmSecondsInput,               // entrata secundos direzione N/O
            utmNorthSouthInput,            // entrata direzione N/O
            // direzione E/W
            utmDegrees2Input,              // entrata grados E/W
            utmMinutes2Input,              // entrata primos E/W
            utmSeconds2Input,              // entrata secundos E/W
            utmEastWestInput;               // entrata direzione E/W

    /**
     * Null until setLatitudeText and setLongitudeText store values; nothing in onCreate fills
     * them.
     */
    public String latitudeText, longitudeText;

    /**
     * Null until setHelper stores a Coordinate.
     */
    public Coordinate helper; // variabile  globale calcolatrice

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below can find any views.
        setContentView(R.layout.activity_converter_aplication);

// configurazionie bottons x 1 - getting elements:

        ImageButton calculateButton = (ImageButton) findViewById(R.id.button_calcolare);
// linearLayout x 2  - getting elements:

        LinearLayout geoLayout = (LinearLayout) findViewById(R.id.linearLayout_inGeogradicas);
        // Only the layout for the selected mode is made visible in the switch below; the other
        // keeps the visibility its XML gives it.
        LinearLayout utmLayout = (LinearLayout) findViewById(R.id.linearLayout__inUtm);

// editText x 10 - getting elements::

        latitudeInput = (EditText) findViewById(R.id.editText_enterLat);
        longitudeInput = (EditText) findViewById(R.id.editText_enterLon);

        utmDegreesInput = (EditText) findViewById(R.id.ediText_enterUtmGrados);
        utmMinutesInput = (EditText) findViewById(R.id.editText_enterUtmPrimos);
        utmSecondsInput = (EditText) findViewById(R.id.editText_enterUtmSegundos);
        utmNorthSouthInput = (EditText) findViewById(R.id.editText_enterUtmN_o_S);
        utmDegrees2Input = (EditText) findViewById(R.id.editText_enterUtmGrados2);
        utmMinutes2Input = (EditText) findViewById(R.id.editText_enterUtmPrimos2);
        utmSeconds2Input = (EditText) findViewById(R.id.editText_enterUtmSegundos2);
        utmEastWestInput = (EditText) findViewById(R.id.editText_enterUtmE_o_W);

// recoger datos Intent. Bundle

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            coordinateMode = extras.getInt("coordenadas");
        }

        // CHECK PERMISSION:
        // CAMERA,ACCESS_FINE_LOCATION,WRITE_EXTERNAL_STORAGE

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            // Only on M and later releases: if any of the three permissions is missing, control
            // returns to mainActivity.
            if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {// inicio if
                // parent MainActivity with permissions
                startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP) );
                // onCreate carries on after finish, so the mode switch below still runs on this
                // path.
                finish();
            } // fin if
        }
// elegir layot segun Intent prima dell'avvio dell'Activity

        switch (coordinateMode) {
            // For example, an intent with coordenadas set to 1 makes the geographic form visible
            // and gives the calculate button ConvertListener.
            case 1:
                geoLayout.setVisibility(View.VISIBLE);
                calculateButton.setOnClickListener(new ConvertListener(this));
                break;
            // Mode 2 shows the other form and uses ValidatedConvertListener instead.
            case 2:
                utmLayout.setVisibility(View.VISIBLE);
                calculateButton.setOnClickListener(new ValidatedConvertListener(this));
                break;

            // Any other value, including the 0 left by a missing extra, shows neither form and
            // gives the calculate button no click listener, so pressing it does nothing.
            default:
                break;
        }


    } // fin onCreate()

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

// metodhelper

    public static EditText getLatitudeInput(ConverterAplicationActivity converterAplicationActivity) {
        // The getters hand out the EditText views themselves; reading and parsing their text is up
        // to the caller.
        return converterAplicationActivity.latitudeInput;
    }

    public static String setLatitudeText(ConverterAplicationActivity converterAplicationActivity, String latitudeText) {
        // Stores the text and returns it, so a caller can set it and use it in one expression.
        converterAplicationActivity.latitudeText = latitudeText;
        return latitudeText;
    }

    public static EditText getLongitudeInput(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.longitudeInput;
    }

    public static String setLongitudeText(ConverterAplicationActivity converterAplicationActivity, String longitudeText) {
        converterAplicationActivity.longitudeText = longitudeText;
        return longitudeText;
    }

    public static String getLatitudeText(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.latitudeText;
    }

    public static String getLongitudeText(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.longitudeText;
    }

    public static Coordinate setHelper(ConverterAplicationActivity converterAplicationActivity, Coordinate helper) {
        converterAplicationActivity.helper = helper;
        return helper;
    }

    /**
     * Null until setHelper has run.
     */
    public static Coordinate getHelper(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.helper;
    }

    public static EditText getUtmDegreesInput(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmDegreesInput;
    }

    public static EditText getUtmMinutesInput(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmMinutesInput;
    }

    public static EditText getUtmSecondsInput(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmSecondsInput;
    }

    public static EditText getUtmNorthSouthInput(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmNorthSouthInput;
    }

    public static EditText getUtmDegrees2Input(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmDegrees2Input;
    }

    public static EditText getUtmMinutes2Input(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmMinutes2Input;
    }

    public static EditText getUtmSeconds2Input(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmSeconds2Input;
    }

    public static EditText getUtmEastWestInput(ConverterAplicationActivity converterAplicationActivity) {
        return converterAplicationActivity.utmEastWestInput;
    }
}
