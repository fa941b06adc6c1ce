package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.coordinates.ConverterFirstModeListener;
import app.coordinates.ConverterSecondModeListener;

/**
 * Esta actividad es el menu para seleccionar algoritmo conversion
 * de posicion geografica
 * coordinates.
 */

public class ConverterActivity extends Activity {

    /**
     * Each layout is clickable and selects one of the two conversion modes through its own
     * listener.
     */
    public LinearLayout geoLayout;
    public LinearLayout utmLayout; // opciones de conversion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);

        // CHECK PERMISSION:
        // CAMERA,ACCESS_FINE_LOCATION,WRITE_EXTERNAL_STORAGE

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            // Only on M and later releases: if any permission is missing, the user goes back to
            // mainActivity. finish() does not stop onCreate, so the listeners below are still
            // attached.
            if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {// inicio if
                // parent MainActivity with permissions
                startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP) );
                finish();
            } // fin if
        }
        //  seleccionar:

        geoLayout = (LinearLayout) findViewById(R.id.LinearLayout_convertergeo);
        utmLayout = (LinearLayout) findViewById(R.id.LinearLayout_converterutm);

        // listeners: action
        geoLayout.setOnClickListener(new ConverterFirstModeListener(this));
        utmLayout.setOnClickListener(new ConverterSecondModeListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
