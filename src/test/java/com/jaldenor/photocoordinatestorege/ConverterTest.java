/*
 * Walks the coordinate converter from its menu to the map. The mode chosen on the menu starts
 * ConverterAplicationActivity, which shows only that mode's fields. Its calculate button either
 * starts RequestMap_Activity with the result in extras, or shows a toast and starts nothing.
 * Decimal mode turns signed decimals into degrees, minutes, seconds and hemisphere letters,
 * degrees mode does the reverse, and the ref extra tells the map screen which mode sent it.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    private static final int[] DECIMAL = {R.id.editText_enterLat, R.id.editText_enterLon};
    /**
     * Latitude's degrees, minutes, seconds and N or S, then longitude's and E or W, the order
     * values are passed in.
     */
    private static final int[] DEGREES = {R.id.ediText_enterUtmGrados, R.id.editText_enterUtmPrimos,
            R.id.editText_enterUtmSegundos, R.id.editText_enterUtmN_o_S, R.id.editText_enterUtmGrados2,
            R.id.editText_enterUtmPrimos2, R.id.editText_enterUtmSegundos2, R.id.editText_enterUtmE_o_W};

    @Before
    public void ready() {
        App.ready();
    }

    /** Chooses a mode on the converter menu, fills the fields and taps calculate. */
    private Intent convert(int mode, int[] fields, String... values) {
        ConverterActivity menu = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        menu.findViewById(mode).performClick();
        // The menu's click only records the intent; the converter is built from it so it sees the
        // chosen mode.
        Intent chosen = App.nextStarted();
        ConverterAplicationActivity converter = Robolectric.buildActivity(ConverterAplicationActivity.class, chosen).setup().get();
        for (int i = 0; i < fields.length; i++) {
            // Each field sits in a row whose visibility the mode sets, so a value meant for a
            // hidden row fails here.
            assertEquals(View.VISIBLE, ((View) converter.findViewById(fields[i]).getParent()).getVisibility());
            ((EditText) converter.findViewById(fields[i])).setText(values[i]);
        }
        converter.findViewById(R.id.button_calcolare).performClick();
        // Null when the input is refused.
        return App.nextStarted();
    }

    /**
     * Side 1 is latitude and side 2 longitude; the four extras are joined with spaces.
     */
    private static String dms(Intent map, String side) {
        return map.getStringExtra("grado_" + side) + " " + map.getStringExtra("primo_" + side) + " "
                + map.getStringExtra("segundos_" + side) + " " + map.getStringExtra("orie_" + side);
    }

    @Test
    public void decimalModeGivesDegreesMinutesSeconds() {
        Intent map = convert(R.id.LinearLayout_convertergeo, DECIMAL, "40.5", "-3.75");
        assertEquals(RequestMap_Activity.class.getName(), map.getComponent().getClassName());
        assertEquals("1", map.getStringExtra("ref"));
        // 0.5º is 30 minutes and 0.75º is 45; the minus sign of -3.75 becomes W.
        assertEquals("40º 30' 0\" N", dms(map, "1"));
        assertEquals("3º 45' 0\" W", dms(map, "2"));
        assertEquals(40.5, map.getDoubleExtra("latitud", 0), 0);
        assertEquals(-3.75, map.getDoubleExtra("longitud", 0), 0);
    }

    @Test
    public void degreesModeGivesSignedDecimals() {
        Intent map = convert(R.id.LinearLayout_converterutm, DEGREES, "40", "30", "36", "s", "3", "45", "0", "W");
        assertEquals("2", map.getStringExtra("ref"));
        // 40 + 30/60 + 36/3600 = 40.51, negated because the letter is s; lower case is accepted.
        assertEquals(-40.51, map.getDoubleExtra("latitud", 0), 1e-9);
        assertEquals(-3.75, map.getDoubleExtra("longitud", 0), 1e-9);
        // Degree fields come back as doubles, with the letter as typed.
        assertEquals("40.0º 30.0' 36.0\" s", dms(map, "1"));
        assertEquals("3.0º 45.0' 0.0\" W", dms(map, "2"));
    }

    @Test
    public void emptyOrWrongFieldsAreRefused() {
        // Each call is one refused input: an empty longitude, an empty hemisphere, a word in place
        // of a letter, S in the east-west field, a comma as decimal point, and a lone point as
        // minutes.
        assertNull(convert(R.id.LinearLayout_convertergeo, DECIMAL, "40.5", ""));
        assertEquals("Incorrect data", App.toast());
        assertNull(convert(R.id.LinearLayout_converterutm, DEGREES, "40", "30", "36", "", "3", "45", "0", "E"));
        assertNull(convert(R.id.LinearLayout_converterutm, DEGREES, "40", "30", "36", "North", "3", "45", "0", "E"));
        assertNull(convert(R.id.LinearLayout_converterutm, DEGREES, "40", "30", "36", "N", "3", "45", "0", "S"));
        assertEquals("Incorrect data", App.toast());
        // Clears the recorded toasts so the next check proves the next input produced its own.
        ShadowToast.reset();
        assertNull(convert(R.id.LinearLayout_convertergeo, DECIMAL, "40,5", "-3.75"));
        assertEquals("Incorrect data", App.toast());
        ShadowToast.reset();
        assertNull(convert(R.id.LinearLayout_converterutm, DEGREES, "40", ".", "36", "N", "3", "45", "0", "E"));
        assertEquals("Incorrect data", App.toast());
    }

    @Test
    public void theMapShowsTheConvertedPosition() {
        Intent sent = convert(R.id.LinearLayout_convertergeo, DECIMAL, "40.5", "-3.75");
        RequestMap_Activity screen = Robolectric.buildActivity(RequestMap_Activity.class, sent).setup().get();
        assertEquals("Lat... 40.5", ((TextView) screen.findViewById(R.id.textView_putLat_requestmap)).getText().toString());
        assertEquals("Lng... -3.75", ((TextView) screen.findViewById(R.id.textView_putLon_requestmap)).getText().toString());
        assertEquals("40º", ((TextView) screen.findViewById(R.id.editText_putUtmGrados_requestmap)).getText().toString());
        assertEquals("W", ((TextView) screen.findViewById(R.id.editText_putE_o_W_requestmap)).getText().toString());

        // Lets the map-ready callback run on the main looper before the map is checked.
        App.idle();
        // Zoom 10 with one marker; tapping the map starts a view intent carrying the position as a
        // geo URI.
        App.assertMap(screen, R.id.fragment_mapConverter_requestmap, 40.5, -3.75, 10).getView().performClick();
        Intent geo = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:40.5,-3.75?q=40.5,-3.75", geo.getDataString());
    }
}
