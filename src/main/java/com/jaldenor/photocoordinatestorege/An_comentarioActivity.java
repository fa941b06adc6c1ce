/*
 * Screen for adding a comment to a captured photo. onCreate binds the comment field and two image
 * buttons, opens an EntryDbAdapter and copies five string extras (latitude, longitude, altitude,
 * image and data) from the launching intent into fields. The save and cancel buttons get
 * CommentSaveListener and CommentSaveDefaultListener, both built with this activity, and the
 * static accessors expose the fields to code that holds the instance. onDestroy closes the
 * database helper and clears the photo file and comment, and pressing back does nothing.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import app.coordinates.EntryDbAdapter;
import app.coordinates.CommentSaveListener;
import app.coordinates.CommentSaveDefaultListener;

import java.io.File;

/***
 * Esta actividad es para visualizar y añadir
 * un comentario a la foto capturada
 * salvar to disco
 ***/


public class An_comentarioActivity extends Activity {

    public File photoFile;  // set through setPhotoFile
    /**
     * The extras stay null when the intent has no extras or lacks a key; comment stays null until
     * setComment runs.
     */
    public String comment, latitudeExtra, longitudeExtra, altitudeExtra, imageExtra, dataExtra;
    /**
     * Opened in onCreate and closed through its dbHelper in onDestroy.
     */
    public EntryDbAdapter database;
    public EditText commentField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_comentario);

// Buttons x 2 - getting elements

        ImageButton saveButton = (ImageButton) findViewById(R.id.imageButtonancomentario);
        ImageButton cancelButton = (ImageButton) findViewById(R.id.imageButtoncancelcomentario);
        commentField = (EditText) findViewById(R.id.editText_ancomentario);  // editTexto from xml layout

// opening database

        database = new EntryDbAdapter(this);
        // Opened before the permission check, so onDestroy has an open helper to close even when
        // the activity finishes straight away.
        database.open();

// extrayendo informacion Intent con extras, bundle

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitudeExtra = extras.getString("latitudine");
            longitudeExtra = extras.getString("longitudine");
            altitudeExtra = extras.getString("altitudine");
            imageExtra = extras.getString("imagine");
            dataExtra = extras.getString("dati");
        }
// CHECK PERMISSION:
        // CAMERA,ACCESS_FINE_LOCATION,WRITE_EXTERNAL_STORAGE

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            // Only on M and later releases: if any of the three permissions is missing, control goes
            // back to mainActivity.
            if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {// inicio if
                // parent MainActivity with permissions
                startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP) );
                // onCreate keeps running after finish, so both button listeners are still
                // attached.
                finish();
            } // fin if
        }

// listener configuration

        saveButton.setOnClickListener(new CommentSaveListener(this));
        cancelButton.setOnClickListener(new CommentSaveDefaultListener(this));
    }

    // Helper methods

    public static String getComment(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.comment;
    }

    public static String setComment(An_comentarioActivity an_comentarioActivity, String comment) {
        an_comentarioActivity.comment = comment;
        // Returns the stored value so the call can be used inline.
        return comment;
    }

    public static EditText getCommentField(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.commentField;
    }

    public static String getLatitudeExtra(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.latitudeExtra;
    }

    public static String getLongitudeExtra(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.longitudeExtra;
    }

    public static String getAltitudeExtra(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.altitudeExtra;
    }

    public static String getImageExtra(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.imageExtra;
    }

    public static String getDataExtra(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.dataExtra;
    }

    public static EntryDbAdapter getDatabase(An_comentarioActivity an_comentarioActivity) {
        return an_comentarioActivity.database;
    }

    public static File getPhotoFile(An_comentarioActivity an_comentarioActivity) {
        // Null until setPhotoFile runs, and null again after onDestroy.
        return an_comentarioActivity.photoFile;
    }

    public static File setPhotoFile(An_comentarioActivity an_comentarioActivity, File photoFile) {
        an_comentarioActivity.photoFile = photoFile;
        return photoFile;
    }

    @Override  // cerrando database y objetos globales
        public void onDestroy() {
            database.dbHelper.close();
            // Only drops the reference; the file on disk is not touched here.
            photoFile = null;
            // Reset to a single space, not null or empty, so getComment after this returns " ".
            comment = " ";
            super.onDestroy();
        }

    // BloqueoDeBoton de volver habilitado por esta
    @Override
    public void onBackPressed() {
    }
}
