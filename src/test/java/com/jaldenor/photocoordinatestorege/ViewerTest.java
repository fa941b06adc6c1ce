/*
 * Tests the photo viewer as the gallery opens it. The setup stores one photo entry through
 * App.storePhoto, keeps the photo file, data file and row id, and builds the viewer with those as
 * extras. The viewer takes the position from the data file, so deleting that file before view()
 * makes it fail. Deleting the file after view() leaves the viewer showing, but makes delete leave
 * everything in place. Tests then check the text forms, the map, delete, share, route and the
 * show/hide taps.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.coordinates.EntryDbAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private File photo, data;
    private long id;
    private VisorActivity viewer;

    @Before
    public void open() throws Exception {
        App.ready();
        // The returned row id reaches the viewer as valor_borrar, the row that delete removes.
        id = App.storePhoto(400, 300, "-19.4326", "99.1332", "2240.0", "cathedral");
        photo = App.external(App.PHOTO);
        data = App.external(App.DATA);
        viewer = view();
    }

    /** The viewer as a tap in the gallery opens it, once its map is ready. */
    private VisorActivity view() {
        Intent intent = new Intent().putExtra("ruta_image", photo.toString()).putExtra("ruta_datos", data.toString())
                .putExtra("comentario", "cathedral").putExtra("valor_borrar", id);
        VisorActivity screen = Robolectric.buildActivity(VisorActivity.class, intent).setup().get();
        App.idle();
        return screen;
    }

    private String text(int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** Rows in entradadb, read afresh: delete closes the viewer's own helper. */
    private static long rows() {
        return DatabaseUtils.queryNumEntries(new EntryDbAdapter(App.context()).open().db, "entrada");
    }

    @Test
    public void theDataFileGivesEveryFormOfThePosition() {
        assertEquals("Lat: -19.4326", text(R.id.textView_latitudVisor));
        assertEquals("Lon: 99.1332", text(R.id.textView_longitudVisor));
        // From -19.4326: 19º; 0.4326 × 60 = 25.956 gives 25'; 0.956 × 60 = 57.36 rounds to 57.4".
        // A negative latitude is S.
        assertEquals("19º 25' 57.4\" S", text(R.id.textView_grados_latitudVisor) + " " + text(R.id.textView_primos_latitudVisor)
                + " " + text(R.id.textView_segundos_latitudVisor) + " " + text(R.id.textView_posicion_latitudVisor));
        // From 99.1332: 99º; 0.1332 × 60 = 7.992 gives 7'; 0.992 × 60 = 59.52 rounds to 59.5". A
        // positive longitude is E.
        assertEquals("99º 7' 59.5\" E", text(R.id.textView_grados_longitudVisor) + " " + text(R.id.textView_primos_longitudVisor)
                + " " + text(R.id.textView_segundos_longitudVisor) + " " + text(R.id.textView_position_longitudVisor));
        assertEquals("Alt: m 2240.0", text(R.id.textView_altitud_metrosVisor));
        // 2240 m / 0.0254 = 88188.976..., so only the leading digits are compared.
        assertTrue(text(R.id.textView_altitud_pulgadasVisor).startsWith("in 88188.97"));
        assertEquals("cathedral", text(R.id.textView_comentario));

        App.assertMap(viewer, R.id.map, -19.4326, 99.1332, 18);
    }

    @Test
    public void deleteRemovesBothFilesAndTheRow() {
        viewer.findViewById(R.id.imageButtonBorrar1).performClick();
        assertFalse(photo.exists());
        assertFalse(data.exists());
        assertEquals(0, rows());
        assertEquals(viewer.getString(R.string.archivo_borrado), App.toast());
        assertEquals(GaleryActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteRemovesNothingWhenAFileIsMissing() {
        // With the data file gone, delete removes nothing: the photo and the row both stay.
        data.delete();
        viewer.findViewById(R.id.imageButtonBorrar1).performClick();
        assertTrue(photo.exists());
        assertEquals(1, rows());
    }

    @Test
    public void withoutItsDataFileThePhotoIsNotShownAndTheGalleryReturns() {
        // Deleting the data file before view() makes the viewer's read fail, so it toasts, returns
        // to the gallery and finishes instead of showing the photo.
        data.delete();
        VisorActivity screen = view();
        assertEquals("Error reading file", App.toast());
        assertEquals(GaleryActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutLocationPermissionTheMapIsLeftBareAndTheGateReturns() {
        // With fine location denied, the viewer sends the user to mainActivity and finishes. The
        // test reads the map's recorded state to check it has no my-location, no markers and no
        // click listener.
        shadowOf(App.context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        VisorActivity screen = view();
        assertEquals(mainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).map;
        assertFalse(map.myLocationEnabled);
        assertTrue(map.markers.isEmpty());
        assertNull(map.clickListener);
    }

    @Test
    public void shareSendsTheFilesAndTheText() {
        viewer.findViewById(R.id.imageButton_compartirVisor).performClick();
        Intent send = App.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The share text carries the decimal and degree forms; in the degree lines, two spaces
        // precede the hemisphere letter.
        assertEquals("Lat: -19.4326\nLon: 99.1332\n19º 25' 57.4\"  S\n99º 7' 59.5\"  E", send.getStringExtra(Intent.EXTRA_TEXT));
        // Read permission is granted on the intent so that receivers can open the two content
        // URIs.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The photo comes first, under the photos path, and the data file second, under
        // coordinates, both from the app's FileProvider.
        assertEquals("content://com.jaldenor.photocoordinatestorege.fileprovider/photos/phcs1.jpg", files.get(0).toString());
        assertEquals("content://com.jaldenor.photocoordinatestorege.fileprovider/coordinates/phcs1.txt", files.get(1).toString());
    }

    @Test
    public void mapButtonAndMapTapOpenTheCoordinate() {
        viewer.findViewById(R.id.imageButtoncomo_llegar).performClick();
        Intent geo = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:-19.4326,99.1332?q=-19.4326,99.1332", geo.getDataString());

        // A click on the map fragment's view opens MainActivity2 with the latitude and longitude
        // as the string extras info_lat and info_longitud.
        viewer.getSupportFragmentManager().findFragmentById(R.id.map).getView().performClick();
        Intent one = App.nextStarted();
        assertEquals(MainActivity2.class.getName(), one.getComponent().getClassName());
        assertEquals("-19.4326", one.getStringExtra("info_lat"));
        assertEquals("99.1332", one.getStringExtra("info_longitud"));
    }

    @Test
    public void tapsAndBackShowAndHideTheDetails() {
        View details = viewer.findViewById(R.id.scrollView_visor);
        // Taps on the image toggle the details, starting from visible; a tap on the layout also
        // hides them.
        viewer.findViewById(R.id.imageViewVisor).performClick();
        assertEquals(View.INVISIBLE, details.getVisibility());
        viewer.findViewById(R.id.imageViewVisor).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        viewer.findViewById(R.id.LinearLayout_visor).performClick();
        assertEquals(View.INVISIBLE, details.getVisibility());
        viewer.findViewById(R.id.imageViewVisor).performClick();

        // The last tap left the details shown, so the first back only hides them and keeps the
        // viewer open; the second back returns to the gallery and finishes.
        viewer.onBackPressed();
        assertEquals(View.INVISIBLE, details.getVisibility());
        assertFalse(viewer.isFinishing());
        viewer.onBackPressed();
        assertEquals(GaleryActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
