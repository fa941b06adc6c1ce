/*
 * Tests the list of stored coordinates. The setup writes CordActt/1.txt and one database row for
 * the same position, builds the list, and renders its first row through the adapter so the row's
 * buttons can be clicked. Each test then checks what one row button does to the file, the row, the
 * adapter count and the intents started.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.coordinates.CoordinateDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StoredCoordinatesTest {
    private File file;
    private ListaCoordenadasActivity list;
    private View row;

    @Before
    public void open() throws Exception {
        App.ready();
        File folder = new File(Environment.getExternalStorageDirectory(), "CordActt");
        // mkdirs must run before the write, because Files.write does not create missing folders.
        folder.mkdirs();
        file = new File(folder, "1.txt");
        // The content uses the same slash-separated latitude/longitude/altitude form that the
        // position screen writes.
        Files.write(file.toPath(), "40.5/-3.75/650.0".getBytes());
        new CoordinateDb(App.context()).open().insertCoordinate("40.5", "-3.75", "650.0", "summit");
        list = Robolectric.buildActivity(ListaCoordenadasActivity.class).setup().get();
        ListView view = list.findViewById(R.id.listView_ActualPosition);
        // getView with a null convertView inflates a fresh view for position 0, so clicks on it
        // act on the list's first entry.
        row = view.getAdapter().getView(0, null, view);
    }

    private String text(int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStoredPositionIsARowWithItsComment() {
        assertEquals(1, list.adapter.getCount());
        assertEquals("Lat: 40.5", text(R.id.textView_latActPos));
        assertEquals("Long: -3.75", text(R.id.textView_longActPos));
        assertEquals("summit", text(R.id.textViewcommenttodatos));
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() {
        row.findViewById(R.id.imageButtonborrarActualPos).performClick();
        assertFalse(file.exists());
        assertEquals(0, list.adapter.getCount());
        assertEquals(0, list.dbHelper.queryCoordinates().getCount());
        assertEquals(list.getString(R.string.archivo_borrado), App.toast());
    }

    @Test
    public void aSecondDeleteRemovesTheFileOfTheRowThatMovedUp() throws Exception {
        CoordinateDb db = new CoordinateDb(App.context()).open();
        // Adds rows 2 and 3 with files 2.txt and 3.txt, giving three rows in insert order, each
        // file matching its row's value.
        for (int n = 2; n <= 3; n++) {
            Files.write(new File(file.getParentFile(), n + ".txt").toPath(), (n + "/2/3").getBytes());
            db.insertCoordinate(n + "", "2", "3", "");
        }
        list = Robolectric.buildActivity(ListaCoordenadasActivity.class).setup().get();
        ListView view = list.findViewById(R.id.listView_ActualPosition);
        // The first click deletes the row at index 1 (value 2) and 2.txt. Row 3 then moves up to
        // index 1, so the view fetched afresh for the second click must delete 3.txt. Only 1.txt
        // and the 40.5 row are left.
        view.getAdapter().getView(1, null, view).findViewById(R.id.imageButtonborrarActualPos).performClick();
        view.getAdapter().getView(1, null, view).findViewById(R.id.imageButtonborrarActualPos).performClick();
        assertArrayEquals(new String[] {"1.txt"}, file.getParentFile().list());
        Cursor rows = list.dbHelper.queryCoordinates();
        assertEquals(1, rows.getCount());
        assertTrue(rows.moveToFirst());
        assertEquals("40.5", rows.getString(1));
    }

    @Test
    public void shareSendsThePosition() {
        row.findViewById(R.id.imageButtoncompartirActualPos).performClick();
        Intent send = App.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // This share text is in English, unlike the position screen's, and puts the altitude after
        // ALT +-.
        assertEquals("My coordinates are:\nLAT: 40.5\nLONG: -3.75\nALT +-: 650.0 m", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void routeOpensAGeoUri() {
        row.findViewById(R.id.imageButtoncomollegarActualPos).performClick();
        Intent geo = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The route URI repeats the coordinate as a query, geo:lat,lon?q=lat,lon, and the list
        // finishes after starting it.
        assertEquals("geo:40.5,-3.75?q=40.5,-3.75", geo.getDataString());
        assertTrue(list.isFinishing());
    }

    @Test
    public void mapOpensTheOneCoordinateMapCentredAndMarked() {
        row.findViewById(R.id.imageButtonmapActualPos).performClick();
        Intent intent = App.nextStarted();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a new MainActivity2, and the looper runs so the map is
        // ready before assertMap checks 40.5, -3.75 at zoom 18.
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        App.idle();
        App.assertMap(screen, R.id.map_1, 40.5, -3.75, 18);
    }
}
