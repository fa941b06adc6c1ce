/*
 * Exercises the gallery on one photo that the setup stores on external storage and in the
 * database: the grid's thumbnail and its tap into VisorActivity, and the long-press dialog, whose
 * positive button prints and whose negative button opens the print preferences. The Printer shadow
 * catches printing and keeps the job name, adapter and attributes the app hands to PrintManager.
 * The tests then read the bitmap the adapter holds and drive its layout and write steps
 * themselves. Native graphics mode makes the stored JPEG and the drawn text real pixels.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.Printer.class)
public class GalleryTest {

    /** The print system's part: it takes the job the app hands to the print manager. */
    @Implements(PrintManager.class)
    public static class Printer {
        /**
         * Static so the test can read what the last print call passed; each print overwrites all
         * three.
         */
        static String job;
        static PrintDocumentAdapter adapter;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes printAttributes) {
            job = name;
            adapter = documentAdapter;
            attributes = printAttributes;
            // Returns no job; the tests look only at the three fields.
            return null;
        }
    }

    private File photo, data;
    private long id;

    @Before
    public void storePhoto() throws Exception {
        App.ready();
        // Async tasks run at once on the calling thread, so an idle of the main looper is enough
        // to deliver their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 1200 by 900 makes the photo landscape; the comment ends with a space.
        id = App.storePhoto(1200, 900, "40.5", "-3.75", "650.0", "PhotoGPS ");
        photo = App.external(App.PHOTO);
        data = App.external(App.DATA);
    }

    private GaleryActivity open() {
        return Robolectric.buildActivity(GaleryActivity.class).setup().visible().get();
    }

    @Test
    public void gridShowsAThumbnailAndATapOpensTheViewer() {
        GaleryActivity gallery = open();
        GridView grid = gallery.findViewById(R.id.gridViewgalery);
        assertEquals(1, grid.getAdapter().getCount());
        // Asks the adapter for the first cell as the grid would; its image is set only after the
        // looper idles.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        App.idle();
        Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The 1200 by 900 photo becomes a 400 by 400 thumbnail.
        assertEquals(400, thumbnail.getWidth());
        assertEquals(400, thumbnail.getHeight());

        grid.performItemClick(cell, 0, id);
        Intent viewer = App.nextStarted();
        assertEquals(VisorActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo.toString(), viewer.getStringExtra("ruta_image"));
        assertEquals(data.toString(), viewer.getStringExtra("ruta_datos"));
        assertEquals("PhotoGPS ", viewer.getStringExtra("comentario"));
        // The row id passed with the click reaches the viewer as valor_borrar.
        assertEquals(id, viewer.getLongExtra("valor_borrar", 0));
    }

    private Dialog longPress(GaleryActivity gallery) {
        GridView grid = gallery.findViewById(R.id.gridViewgalery);
        // Calls the listener directly with no cell view; the dialog it shows is the latest one.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, id);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the printed bitmap has the text colour in the band of rows y0..y1. */
    private static boolean inked(Bitmap page, int color, int y0, int y1) {
        // Rows y0 up to but not including y1, columns 50 to 699; only an exact colour match
        // counts, so edge pixels in other shades are ignored.
        for (int y = y0; y < y1; y++) {
            for (int x = 50; x < 700; x++) {
                if (page.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void printDrawsTheCoordinatesOnThePhotoAndSendsItToThePrinter() throws Exception {
        GaleryActivity gallery = open();
        // The positive button goes through PrintCoordinatesListener to
        // GaleryActivity.printCoordinates, which fills the fields checked next.
        App.click(longPress(gallery), DialogInterface.BUTTON_POSITIVE);
        assertEquals("40º 30' 0\"- N", gallery.latDegrees + " " + gallery.latMinutes + " " + gallery.latSeconds + "- " + gallery.latHemisphere);
        assertEquals("3º 45' 0\"- W", gallery.lonDegrees + " " + gallery.lonMinutes + " " + gallery.lonSeconds + "- " + gallery.lonHemisphere);
        // With no preferences saved, the three text lines sit at 150, 250 and 400.
        assertEquals(150, (int) gallery.textY3);
        assertEquals(250, (int) gallery.textY2);
        assertEquals(400, (int) gallery.textY1);
        assertEquals("PhotoGPS ", Printer.job);
        // The photo is wider than tall, so the job asks for a landscape page of unknown size.
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE, Printer.attributes.getMediaSize());

        // The adapter is cast to its own class to reach the bitmap it will print.
        Bitmap printed = ((b.b.f.g.b_2.a_2) Printer.adapter).bitmap;
        // Black text lies in the band of the first line and none in the lower part of the 900-row
        // photo.
        assertTrue(inked(printed, Color.BLACK, 60, 160));
        assertTrue(!inked(printed, Color.BLACK, 500, 900));

        File pdf = new File(App.context().getCacheDir(), "print.pdf");
        final PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
        final PageRange[][] written = new PageRange[1][];
        // A page a printer might offer: A4 landscape at 300 dpi with no margins, keeping the
        // colour mode the app asked for.
        PrintAttributes page = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4.asLandscape())
                .setResolution(new PrintAttributes.Resolution("300", "300 dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(Printer.attributes.getColorMode()).build();
        // Layout gets no old attributes; the callback catches the document info it reports.
        Printer.adapter.onLayout(null, page, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        layout[0] = info;
                    }
                }, new Bundle());
        assertEquals(1, layout[0].getPageCount());
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(pdf,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            // The write step renders into a file opened for this test; the callback records the
            // pages written.
            Printer.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            written[0] = pages;
                        }
                    });
        }
        assertEquals(PageRange.ALL_PAGES, written[0][0]);
        String document = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(document.startsWith("%PDF-"));
        // One page, with the whole 1200 by 900 bitmap embedded as an image.
        assertTrue(document.contains("/Count 1"));
        assertTrue(document.contains("/Width 1200 /Height 900"));
    }

    @Test
    public void printPreferencesChosenAreTheOnesPrinted() {
        GaleryActivity gallery = open();
        // The negative button opens the print preferences screen.
        App.click(longPress(gallery), DialogInterface.BUTTON_NEGATIVE);
        Intent intent = App.nextStarted();
        assertEquals(PreferencesPrintActivity.class.getName(), intent.getComponent().getClassName());

        PreferencesPrintActivity preferences = Robolectric.buildActivity(PreferencesPrintActivity.class, intent).setup().get();
        PreferenceFragment screen = (PreferenceFragment) preferences.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) screen.findPreference("listpref_colorprint")).setValue("#FF0000");
        ((ListPreference) screen.findPreference("listpref_position")).setValue("Bottom");
        ((ListPreference) screen.findPreference("listpref_size_text")).setValue("20");
        // Back returns to the gallery and finishes the preferences screen, so the chosen values
        // must already be stored by then.
        preferences.onBackPressed();
        assertEquals(GaleryActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(preferences.isFinishing());

        // A fresh gallery picks up the saved choices when it prints.
        gallery = open();
        App.click(longPress(gallery), DialogInterface.BUTTON_POSITIVE);
        // Bottom moves all three lines down by 450 (150 to 600, 250 to 700, 400 to 850), keeping
        // the 100 and 150 gaps between them.
        assertEquals(600, (int) gallery.textY3);
        assertEquals(700, (int) gallery.textY2);
        assertEquals(850, (int) gallery.textY1);
        Bitmap printed = ((b.b.f.g.b_2.a_2) Printer.adapter).bitmap;
        // Red ink appears only in the lower band.
        assertTrue(inked(printed, Color.RED, 520, 860));
        assertTrue(!inked(printed, Color.RED, 0, 400));
    }
}
