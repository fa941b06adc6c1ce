/*
 * Tests the photo entry of the main menu drawer. A first tap starts location updates; after a fix
 * arrives, a second tap writes the coordinate text file and starts the camera for a result.
 * cameraReturns answers that request after writing a few bytes to the photo file. The tests then
 * follow the save-or-comment dialog, the database row, the cancel clean-up, the provider-off and
 * no-storage paths, and the fall-back to the last known location. The photoFile, backupFile and
 * position fields of the menu activity carry state between these steps, so the taps must come in
 * this order.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {
    private Copy_mainActivity menu;

    @Before
    public void open() {
        App.ready();
        menu = Robolectric.buildActivity(Copy_mainActivity.class).setup().get();
    }

    private void tapPhoto() {
        ((ListView) menu.findViewById(R.id.nav_drawer)).performItemClick(null, 0, 0);
    }

    /** Entry 0 with a fix: returns the camera request the app made. */
    private Intent shoot() {
        // The first tap only starts listening, as the no-fix test shows with its waiting toast;
        // the second tap, after the 40.5, -3.75, 650 fix, starts the camera.
        tapPhoto();
        App.fix(40.5, -3.75, 650);
        tapPhoto();
        // The camera is started for a result, so the request is taken from that queue;
        // receiveResult needs this same intent later.
        return shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    private AlertDialog cameraReturns(Intent request, int result) throws Exception {
        // Writes a few bytes so the photo file exists as a capture would leave it; the cancel test
        // then checks that it is deleted.
        try (FileWriter photo = new FileWriter(menu.photoFile)) {
            photo.write("jpeg");
        }
        // No data intent is passed: the photo is expected at photoFile, the URI the request gave
        // as EXTRA_OUTPUT.
        shadowOf(menu).receiveResult(request, result, null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void withAFixTheDataFileIsWrittenAndTheCameraGetsAContentUri() throws Exception {
        Intent camera = shoot();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File text = menu.backupFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhCStotagetxt"), text.getParentFile());
        // The name is phcs, then 14 digits, then AM or PM, then .txt.
        assertTrue(text.getName().matches("phcs\\d{14}[AP]M\\.txt"));
        assertEquals("40.5/-3.75/650.0", new String(Files.readAllBytes(text.toPath())));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhCStotege").isDirectory());
        // The camera gets a content URI under the app's FileProvider authority rather than a file
        // path; the URI path ends in the photo file's name.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.jaldenor.photocoordinatestorege.fileprovider", output.getAuthority());
        assertTrue(output.getPath().endsWith(menu.photoFile.getName()));
    }

    @Test
    public void aPhotoWithoutCommentIsStoredOnExit() throws Exception {
        AlertDialog ask = cameraReturns(shoot(), Activity.RESULT_OK);
        assertEquals(menu.getString(R.string.anadir_comentario), shadowOf(ask).getMessage().toString());
        App.click(ask, DialogInterface.BUTTON_NEGATIVE);
        // Reads the row straight from the entrada table: image and texto hold the photo and text
        // file paths, and extra holds PhotoGPS followed by a space.
        Cursor row = menu.database.db.rawQuery("select latitud, longitud, altitud, image, texto, extra from entrada", null);
        assertTrue(row.moveToFirst());
        assertEquals("40.5", row.getString(0));
        assertEquals("-3.75", row.getString(1));
        assertEquals("650.0", row.getString(2));
        assertEquals(menu.photoFile.toString(), row.getString(3));
        assertEquals(menu.backupFile.toString(), row.getString(4));
        assertEquals("PhotoGPS ", row.getString(5));
        assertEquals(1, row.getCount());
    }

    @Test
    public void acceptingOpensTheCommentScreenWithThePhoto() throws Exception {
        App.click(cameraReturns(shoot(), Activity.RESULT_OK), DialogInterface.BUTTON_POSITIVE);
        Intent comment = App.nextStarted();
        assertEquals(An_comentarioActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("40.5", comment.getStringExtra("latitudine"));
        assertEquals("-3.75", comment.getStringExtra("longitudine"));
        assertEquals("650.0", comment.getStringExtra("altitudine"));
        assertEquals(menu.photoFile.toString(), comment.getStringExtra("imagine"));
        assertEquals(menu.backupFile.toString(), comment.getStringExtra("dati"));
    }

    @Test
    public void aCancelledCaptureDeletesThePhotoAndItsTextFile() throws Exception {
        // A cancelled capture shows the cancelled toast and deletes both the photo written by
        // cameraReturns and the text file written before the camera started.
        cameraReturns(shoot(), Activity.RESULT_CANCELED);
        assertEquals(menu.getString(R.string.acion_cancelada), App.toast());
        assertFalse(menu.photoFile.exists());
        assertFalse(menu.backupFile.exists());
    }

    @Test
    public void providerOffOffersTheLocationSettings() {
        // With the provider off, the tap shows an alert: its positive button opens the location
        // settings, and its negative button closes it without starting anything.
        App.gps(false);
        tapPhoto();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.para_continuar), shadowOf(dialog).getMessage().toString());
        App.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, App.nextStarted().getAction());

        tapPhoto();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        App.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(App.nextStarted());
    }

    @Test
    public void withoutAFixOrStorageTheCameraDoesNotStart() {
        // Without a fix the tap only toasts that it is waiting; with a fix but unmounted storage
        // it toasts about missing memory, and no camera starts.
        tapPhoto();
        assertEquals(menu.getString(R.string.esperando_coordenadas), App.toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        App.fix(40.5, -3.75, 650);
        tapPhoto();
        assertEquals(menu.getString(R.string.falta_memoria), App.toast());
        assertNull(App.nextStarted());
    }

    @Test
    public void leavingBeforeAFixStopsTheUpdates() {
        ActivityController<Copy_mainActivity> controller = Robolectric.buildActivity(Copy_mainActivity.class).setup();
        menu = controller.get();
        tapPhoto();
        // One tap without a fix leaves exactly one update listener, and destroying the activity
        // must remove it.
        assertEquals(1, shadowOf(App.locationManager()).getLocationUpdateListeners().size());
        controller.destroy();
        assertTrue(shadowOf(App.locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aZeroFixFallsBackToTheLastKnownLocation() {
        // The last known GPS location is 12.25, -8.5, with no altitude set.
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(12.25);
        known.setLongitude(-8.5);
        shadowOf(App.locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        tapPhoto();
        Location zero = new Location(LocationManager.GPS_PROVIDER);
        zero.setAltitude(100);
        // A location with latitude and longitude both 0 counts as no fix. The screen takes 12.25,
        // -8.5 from the last known location and its altitude of 0.0, not the 100 of the zero fix.
        menu.locationListener.onLocationChanged(zero);
        assertEquals(12.25, menu.latitude, 0);
        assertEquals(-8.5, menu.longitude, 0);
        assertEquals(0.0, menu.altitude, 0);
    }
}
