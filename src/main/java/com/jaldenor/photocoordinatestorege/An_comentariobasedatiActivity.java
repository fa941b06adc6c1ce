/*
 * Screen for attaching a comment to a position and storing it. onCreate binds a comment field and
 * two image buttons, opens a CoordinateDb and reads the latitude, longitude and altitude strings
 * from the intent extras. The save button gets CommentFileSaveListener and the cancel button
 * CommentFileExportListener, both built with this activity. Static accessors expose the comment,
 * the extras, the record id and the database to code that holds the instance. onDestroy closes the
 * database helper and resets the comment, and pressing back does nothing.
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

import app.coordinates.CommentFileSaveListener;
import app.coordinates.CommentFileExportListener;
import app.coordinates.CoordinateDb;

/**
 * Esta actividad es para añadir un comentario a la posicion
 * y guardar to base de datos
 */

public class An_comentariobasedatiActivity extends Activity {

    /**
     * Starts at 0 and changes only through setRecordId.
     */
    public Integer recordId = 0;
    /**
     * The extras are null when the intent has no extras or lacks the key; comment is null until
     * setComment runs and a single space after onDestroy.
     */
    public String comment, latitudeExtra, longitudeExtra, altitudeExtra;
    /**
     * Kept as a field, unlike the cancel button, which is only a local variable in onCreate.
     */
    public ImageButton saveButton;
    public EditText commentField;
    /**
     * Opened in onCreate and closed through its dbHelper in onDestroy.
     */
    public CoordinateDb database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_comentariobasedati);

        ImageButton cancelButton = (ImageButton) findViewById(R.id.imageButtoncancelcomentariobasedati);
        saveButton = (ImageButton) findViewById(R.id.imageButtonancomentariobasedati);
        commentField = (EditText) findViewById(R.id.editText_ancomentariobasedati);

// opening database

        database = new CoordinateDb(this);
        // Opened before the permission check, so it is open even on the path that finishes at
        // once, and onDestroy closes it either way.
        database.open();

// extrayendo informacion Intent, Bundle

        Bundle extras = getIntent().getExtras();
        // When the intent has no extras at all, the three coordinate strings stay null.
        if (extras != null) {
            latitudeExtra = extras.getString("latitudine");
            longitudeExtra = extras.getString("longitudine");
            altitudeExtra = extras.getString("altitudine");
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
                // Control continues past finish, so both listeners below are still set.
                finish();
            } // fin if
        }

//  acciones configurar

        saveButton.setOnClickListener(new CommentFileSaveListener(this));
        // The cancel button is wired to CommentFileExportListener, and that class decides what a
        // press does.
        cancelButton.setOnClickListener(new CommentFileExportListener(this));

    }

// Helpers methods
    public static Integer setRecordId(An_comentariobasedatiActivity an_comentariobasedatiActivity, Integer recordId) {
        // Returns the stored id so the call can be used inline.
        an_comentariobasedatiActivity.recordId = recordId;
        return recordId;
    }

    public static String getComment(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.comment;
    }

    public static String setComment(An_comentariobasedatiActivity an_comentariobasedatiActivity, String comment) {
        an_comentariobasedatiActivity.comment = comment;
        return comment;
    }

    public static EditText getCommentField(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.commentField;
    }

    public static String getLatitudeExtra(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.latitudeExtra;
    }

    public static String getLongitudeExtra(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.longitudeExtra;
    }

    public static String getAltitudeExtra(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.altitudeExtra;
    }

    public static CoordinateDb getDatabase(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.database;
    }

    public static Integer getRecordId(An_comentariobasedatiActivity an_comentariobasedatiActivity) {
        return an_comentariobasedatiActivity.recordId;
    }

    // cerrar database y poner a cero los comentarios

        @Override
        public void onDestroy() {
            database.dbHelper.close();
            // Reset to a single space rather than null.
            comment = " ";
            super.onDestroy();
        }

    // BloqueoDeBoton de volver habilitado por esta
    @Override
    public void onBackPressed() {
    }

}
