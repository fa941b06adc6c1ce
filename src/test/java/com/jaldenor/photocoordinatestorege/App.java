package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import app.coordinates.EntryDbAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/** What the tests share: the device's state as a user's phone has it, and what the app left behind. */
final class App {
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Permissions granted, storage mounted, GPS on. */
    static void ready() {
        shadowOf(context()).grantPermissions(PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        gps(true);
        // FileProvider keeps its roots in a static cache; each test has a storage folder of its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** A tap on a dialog's button; the dialog hands it on through the main looper. */
    static void click(Dialog dialog, int which) {
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    static void gps(boolean on) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix reaching every listener that asked for updates. */
    static void fix(double latitude, double longitude, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    static final String PHOTO = "PhCStotege/phcs1.jpg", DATA = "PhCStotagetxt/phcs1.txt";

    static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * What taking a photo leaves: a white photo (PHOTO, needs the native graphics mode), its data
     * file (DATA) and its row in entradadb, whose id this returns.
     */
    static long storePhoto(int width, int height, String latitude, String longitude, String altitude,
                           String comment) throws IOException {
        File photo = external(PHOTO), data = external(DATA);
        photo.getParentFile().mkdirs();
        data.getParentFile().mkdirs();
        Bitmap white = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Files.write(data.toPath(), (latitude + "/" + longitude + "/" + altitude).getBytes());
        return new EntryDbAdapter(context()).open()
                .insertEntry(latitude, longitude, altitude, photo.toString(), data.toString(), comment);
    }

    /** The map a screen's fragment was handed: camera and one marker on the coordinate. */
    static SupportMapFragment assertMap(FragmentActivity screen, int fragment, double latitude, double longitude, float zoom) {
        SupportMapFragment found = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(fragment);
        GoogleMap map = found.map;
        assertEquals(latitude, map.camera.position.target.latitude, 0);
        assertEquals(longitude, map.camera.position.target.longitude, 0);
        assertEquals(zoom, map.camera.position.zoom, 0);
        assertEquals(1, map.markers.size());
        assertEquals(latitude, map.markers.get(0).position.latitude, 0);
        assertEquals(longitude, map.markers.get(0).position.longitude, 0);
        assertEquals("Lat: " + latitude + " Long: " + longitude, map.markers.get(0).snippet);
        return found;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, passing over the permission dialog's intent. */
    static Intent nextStarted() {
        Intent intent = shadowOf(context()).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(context()).getNextStartedActivity();
        }
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private App() {
    }
}
