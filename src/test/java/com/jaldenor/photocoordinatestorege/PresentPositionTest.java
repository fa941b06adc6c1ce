/*
 * Drives the current-position screen under Robolectric. Each test builds the activity, clicks its
 * start toggle and feeds positions through the App helper. It then checks the texts, buttons,
 * dialogs, started intents, stored row and file that result. startWithFix is the shared
 * precondition for most tests: the toggle is clicked before the fix so the screen is listening
 * when it arrives, and the checks that follow rely on that order. Dialogs and toasts are read back
 * as the latest ones shown, so each check comes right after the click that produced it.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PresentPositionTest {
    private Actual_position screen;

    @Before
    public void open() {
        App.ready();
        // setup() takes the activity through create, start and resume, so its views and public
        // fields such as startToggle are ready to click and read.
        screen = Robolectric.buildActivity(Actual_position.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The fix values (40.5, -3.75, 100 m) are the numbers the later map, share and save assertions
     * compare against.
     */
    private void startWithFix() {
        screen.startToggle.performClick();
        App.fix(40.5, -3.75, 100);
    }

    @Test
    public void aFixFillsEveryFormAndShowsTheButtons() {
        screen.startToggle.performClick();
        // The waiting dialog is captured before the fix so that its closing can be checked after
        // the fix arrives.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        App.fix(40.5, -3.75, 100);
        assertFalse(wait.isShowing());
        assertEquals("GPS", text(R.id.textView_proovedoractual));
        assertEquals("Lat: 40.5", text(R.id.textView_latitud));
        assertEquals("Long: -3.75", text(R.id.textView_longitud));
        // Degrees, minutes and seconds: 40.5 gives 40º, and 0.5 × 60 = 30' with no seconds left; a
        // positive latitude is N.
        assertEquals("40º 30' 0\" N", text(R.id.textView_grados) + " " + text(R.id.textView_primos) + " "
                + text(R.id.textView_segundos) + " " + text(R.id.textView_orientacion));
        // -3.75 gives 3º and 0.75 × 60 = 45'; the sign is dropped from the numbers and shown as W
        // instead.
        assertEquals("3º 45' 0\" W", text(R.id.textView_gradosLongitud) + " " + text(R.id.textView_primosLongitud)
                + " " + text(R.id.textView_segundosLongitud) + " " + text(R.id.textView_orientacionLongitud));
        assertEquals("m 100.0", text(R.id.textView_altitud));
        // 100 m / 0.0254 m per inch = 3937.00787..., so only the prefix is compared and the
        // trailing digits may vary.
        assertTrue(text(R.id.textView_altitud_pulgadas).startsWith("in 3937.00787"));
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());
        assertEquals(View.VISIBLE, screen.mapButton.getVisibility());
        assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
    }

    @Test
    public void aZeroFixOnlySaysWaiting() {
        startWithFix();
        // A fix of 0, 0 is treated as no fix: the toast says Waiting, and both the field and the
        // text keep the earlier 40.5.
        App.fix(0, 0, 5);
        assertEquals("Waiting", App.toast());
        assertEquals(40.5, screen.latitude, 0);
        assertEquals("Lat: 40.5", text(R.id.textView_latitud));
    }

    @Test
    public void providerOffShowsTheActivateDialogAndSavingStillWorksAfterIt() throws Exception {
        // With the GPS provider off, clicking the toggle shows the activate dialog instead of
        // starting.
        App.gps(false);
        screen.startToggle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The activate button opens the system location settings, turns the toggle back off and
        // closes the dialog.
        dialog.findViewById(R.id.buttondialogactivar).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, App.nextStarted().getAction());
        assertFalse(screen.startToggle.isChecked());
        assertFalse(dialog.isShowing());

        screen.startToggle.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The exit button also unchecks the toggle and closes the dialog, but starts nothing, so
        // nextStarted is null.
        dialog.findViewById(R.id.buttondialogsalir).performClick();
        assertFalse(screen.startToggle.isChecked());
        assertFalse(dialog.isShowing());
        assertNull(App.nextStarted());

        // With the provider back on, saving must still work: 10.5, 20.25, 30 become one row and
        // the text 10.5/20.25/30.0, with the altitude written as a double.
        App.gps(true);
        screen.startToggle.performClick();
        App.fix(10.5, 20.25, 30);
        screen.saveButton.performClick();
        App.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Datos Guardados", App.toast());
        assertEquals(1, screen.database.queryCoordinates().getCount());
        // The file sits in the CordActt folder of external storage and is named 1.txt, matching
        // the single stored row.
        File file = App.external("CordActt/1.txt");
        assertEquals("10.5/20.25/30.0", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void withoutLocationPermissionTheProviderCallbacksAskForNoUpdates() {
        // After a fix, switching the provider off and running the looper leaves no update
        // listeners registered.
        startWithFix();
        App.gps(false);
        App.idle();
        assertTrue(shadowOf(App.locationManager()).getLocationUpdateListeners().isEmpty());
        // With fine location denied, each provider callback sends the user to mainActivity instead
        // of requesting updates.
        shadowOf(App.context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.locationListener.onProviderEnabled(LocationManager.GPS_PROVIDER);
        assertEquals(mainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        App.gps(true);
        App.idle();
        // Status 2 is LocationProvider.AVAILABLE; this callback also finishes the screen, and no
        // listener is left afterwards.
        screen.locationListener.onStatusChanged(LocationManager.GPS_PROVIDER, 2, null);
        assertEquals(mainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(App.locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void leavingAfterTheSwitchIsTurnedOffStopsTheUpdates() {
        // The test builds its own controller so it can destroy the activity; screen is replaced so
        // that startWithFix acts on this instance.
        ActivityController<Actual_position> controller = Robolectric.buildActivity(Actual_position.class).setup();
        screen = controller.get();
        startWithFix();
        // This second click turns the toggle off; destroying the activity afterwards must leave
        // the location manager with no listeners.
        screen.startToggle.performClick();
        assertFalse(screen.startToggle.isChecked());
        controller.destroy();
        assertTrue(shadowOf(App.locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void tapsOnThePanelHideAndShowTheProviders() {
        View panel = screen.findViewById(R.id.linarLayoutScrollViewActualPosition);
        // Each tap flips both the provider list and its label between GONE and VISIBLE, starting
        // from visible, so odd-numbered taps hide them.
        panel.performClick();
        assertEquals(View.GONE, screen.providerList.getVisibility());
        assertEquals(View.GONE, screen.providerListLabel.getVisibility());
        panel.performClick();
        assertEquals(View.VISIBLE, screen.providerList.getVisibility());
        assertEquals(View.VISIBLE, screen.providerListLabel.getVisibility());
        panel.performClick();
        assertEquals(View.GONE, screen.providerList.getVisibility());
    }

    @Test
    public void mapAndShareSendThePosition() {
        startWithFix();
        screen.mapButton.performClick();
        Intent map = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent carries a plain geo URI, latitude then longitude, with no query part.
        assertEquals("geo:40.5,-3.75", map.getDataString());

        screen.shareButton.performClick();
        // The share click starts a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent send = App.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text takes the fix values with the altitude printed as a double, so 100
        // becomes 100.0.
        assertEquals("Mi coordenadas actuales son:\nLAT: 40.5\nLONG: -3.75\nAltitud Aproximada: 100.0 m",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savingWithoutCommentStoresTheRowAndTheFile() throws Exception {
        startWithFix();
        screen.saveButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Saving first asks whether to add a comment; the negative button stores the position
        // without one.
        assertEquals(screen.getString(R.string.anadir_comentario), shadowOf(ask).getMessage().toString());
        App.click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Datos Guardados", App.toast());
        Cursor row = screen.database.queryCoordinates();
        assertTrue(row.moveToFirst());
        // Columns 1 to 4 hold latitude, longitude, altitude and comment; a save without a comment
        // stores two spaces as the comment.
        assertEquals("40.5|-3.75|100.0|  ", row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3)
                + "|" + row.getString(4));
        File file = App.external("CordActt/1.txt");
        assertEquals("40.5/-3.75/100.0", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void acceptingOpensThePositionCommentScreen() {
        startWithFix();
        screen.saveButton.performClick();
        // The positive button hands the position to the comment screen as string extras and
        // finishes this screen.
        App.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent comment = App.nextStarted();
        assertEquals(An_comentariobasedatiActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("40.5", comment.getStringExtra("latitudine"));
        assertEquals("-3.75", comment.getStringExtra("longitudine"));
        assertEquals("100.0", comment.getStringExtra("altitudine"));
        assertTrue(screen.isFinishing());
    }
}
