/*
 * Drives the two comment screens the way a user does: each test builds a screen from an intent
 * carrying a position as text extras, types a comment, taps save or cancel, then reads what the
 * screen left behind. The photo screen stores its row in the entrada table through database.db.
 * The position screen stores in coord_act through database.database, and also writes a numbered
 * text file under CordActt whose number comes from a counter in shared preferences. Both go back
 * to Copy_mainActivity after storing, and both refuse an empty comment on save.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    /**
     * Grants the permissions and mounts storage before each test; the position screen writes its
     * file to external storage.
     */
    @Before
    public void ready() {
        App.ready();
    }

    /**
     * The position both screens receive, as strings; the photo screen also needs the imagine and
     * dati extras added to it.
     */
    private static Intent position() {
        return new Intent().putExtra("latitudine", "40.5").putExtra("longitudine", "-3.75")
                .putExtra("altitudine", "650.0");
    }

    /**
     * setup() runs the screen through its lifecycle so its views and database exist; the comment
     * field is then filled without tapping anything.
     */
    private static <T extends Activity> T type(Class<T> screen, Intent intent, int field, String comment) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) activity.findViewById(field)).setText(comment);
        return activity;
    }

    /**
     * Moves to the first row so getString can be called straight away; getCount does not depend on
     * the position.
     */
    private static Cursor rows(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Consumes the next started intent, so a second call looks at the following screen, not the
     * same one.
     */
    private static void assertBackToMenu(Activity screen) {
        assertEquals(Copy_mainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void photoCommentIsStoredWithThePhotoRow() {
        Intent intent = position().putExtra("imagine", "/sd/PhCStotege/a.jpg").putExtra("dati", "/sd/PhCStotagetxt/a.txt");
        An_comentarioActivity screen = type(An_comentarioActivity.class, intent, R.id.editText_ancomentario, "bridge");
        screen.findViewById(R.id.imageButtonancomentario).performClick();
        Cursor row = rows(screen.database.db, "select latitud, longitud, altitud, image, texto, extra from entrada");
        assertEquals("40.5|-3.75|650.0|/sd/PhCStotege/a.jpg|/sd/PhCStotagetxt/a.txt|bridge",
                row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3)
                        + "|" + row.getString(4) + "|" + row.getString(5));
        assertEquals(screen.getString(R.string.guardando_datos), App.toast());
        assertBackToMenu(screen);

        An_comentarioActivity cancelled = type(An_comentarioActivity.class, intent, R.id.editText_ancomentario, "");
        cancelled.findViewById(R.id.imageButtoncancelcomentario).performClick();
        // Newest row first: the cancel adds a row after the bridge one, and its extra column holds
        // a single space in place of the empty comment.
        assertEquals(" ", rows(cancelled.database.db, "select extra from entrada order by _id desc").getString(0));
        assertBackToMenu(cancelled);
    }

    @Test
    public void positionCommentIsStoredWithItsNumberedFile() throws Exception {
        An_comentariobasedatiActivity screen = type(An_comentariobasedatiActivity.class, position(),
                R.id.editText_ancomentariobasedati, "summit");
        screen.findViewById(R.id.imageButtonancomentariobasedati).performClick();
        // The four columns are expected to hold latitude, longitude, altitude and the typed
        // comment, in that order.
        Cursor row = rows(screen.database.database, "select latitud, longitud, comentario, image from coord_act");
        assertEquals("40.5|-3.75|650.0|summit",
                row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3));
        // With no counter stored the first file is 1.txt; it holds the three values joined by
        // slashes.
        File file = new File(Environment.getExternalStorageDirectory(), "CordActt/1.txt");
        assertEquals("40.5/-3.75/650.0", new String(Files.readAllBytes(file.toPath())));
        assertEquals("Saved data", App.toast());
        assertBackToMenu(screen);
    }

    @Test
    public void emptyCommentsAreRefusedOnBothScreens() {
        Intent intent = position().putExtra("imagine", "a.jpg").putExtra("dati", "a.txt");
        An_comentarioActivity photo = type(An_comentarioActivity.class, intent, R.id.editText_ancomentario, "");
        photo.findViewById(R.id.imageButtonancomentario).performClick();
        assertEquals("Incorrect data", App.toast());
        assertEquals(0, rows(photo.database.db, "select * from entrada").getCount());

        An_comentariobasedatiActivity position = type(An_comentariobasedatiActivity.class, position(),
                R.id.editText_ancomentariobasedati, "");
        position.findViewById(R.id.imageButtonancomentariobasedati).performClick();
        assertEquals("Incorrect data", App.toast());
        assertEquals(0, rows(position.database.database, "select * from coord_act").getCount());
        // Neither refused save started a screen, since nothing is waiting in the started queue.
        assertNull(App.nextStarted());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "CordActt/1.txt").exists());
    }

    @Test
    public void fileNumbersGoOnFromTheStoredCounter() {
        // With the counter at 7, the save writes 8.txt and the cancel writes 9.txt, leaving 9
        // stored, so a cancel also writes a file and moves the counter on.
        App.context().getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE).edit().putInt("nCoorActt", 7).commit();
        type(An_comentariobasedatiActivity.class, position(), R.id.editText_ancomentariobasedati, "a")
                .findViewById(R.id.imageButtonancomentariobasedati).performClick();
        An_comentariobasedatiActivity cancelled = type(An_comentariobasedatiActivity.class, position(),
                R.id.editText_ancomentariobasedati, "");
        cancelled.findViewById(R.id.imageButtoncancelcomentariobasedati).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "CordActt");
        assertTrue(new File(folder, "8.txt").exists());
        assertTrue(new File(folder, "9.txt").exists());
        // The cancel shows this toast, not the "Saved data" the save shows.
        assertEquals("Datos Guardados", App.toast());
        // The cancel stores two spaces in the image column, the one that holds the comment after a
        // save.
        assertEquals("  ", rows(cancelled.database.database, "select image from coord_act order by _id desc").getString(0));
        assertEquals(9, App.context().getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE).getInt("nCoorActt", 0));
    }
}
