/*
 * Opens Copy_mainActivity and checks its navigation drawer: the five rows the adapter builds, the
 * screens rows 1 to 4 start, and how row 0 changes once a GPS fix arrives after it is tapped.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private Copy_mainActivity menu;
    private ListView drawer;

    @Before
    public void open() {
        App.ready();
        menu = Robolectric.buildActivity(Copy_mainActivity.class).setup().get();
        drawer = menu.findViewById(R.id.nav_drawer);
    }

    /**
     * Builds the row view straight from the adapter and compares the resource its icon was loaded
     * from.
     */
    private void assertRow(int position, String title, int icon) {
        android.view.View row = drawer.getAdapter().getView(position, null, drawer);
        assertEquals(title, ((TextView) row.findViewById(R.id.textViewrowmain)).getText().toString());
        ImageView image = row.findViewById(R.id.imageViewmainrow);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerShowsFiveEntriesWithTheirIcons() {
        assertEquals(5, drawer.getAdapter().getCount());
        assertRow(0, "Making Photo", R.drawable.sacfoto);
        assertRow(1, "Present Position", R.drawable.actual_position_main);
        assertRow(2, "Coordinate Converter", R.drawable.converter_position);
        assertRow(3, "Gallery", R.drawable.galery_main);
        assertRow(4, "Current Coordinates Stored ", R.drawable.lista_act_pos);
    }

    @Test
    public void entriesOneToFourOpenTheirScreens() {
        Class<?>[] screens = {Actual_position.class, ConverterActivity.class, GaleryActivity.class,
                ListaCoordenadasActivity.class};
        // Row 0 is covered by the next test, which taps it and then sends a fix.
        for (int position = 1; position <= 4; position++) {
            drawer.performItemClick(null, position, position);
            assertEquals(screens[position - 1].getName(), App.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void aFixAfterAskingMarksThePhotoEntryReady() {
        // The fix must come after the tap, since only listeners already asking get it; the menu
        // then keeps the position and swaps the row's title and icon.
        drawer.performItemClick(null, 0, 0);
        App.fix(40.5, -3.75, 650);
        assertEquals(40.5, menu.latitude, 0);
        assertEquals(-3.75, menu.longitude, 0);
        assertRow(0, "Making Photo OK", R.drawable.sacfoto2);
    }
}
