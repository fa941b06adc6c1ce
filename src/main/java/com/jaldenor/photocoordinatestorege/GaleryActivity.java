/*
 * Shows the photos of stored entries as a grid of thumbnails and can build a printable copy of one
 * photo with its coordinates drawn on it. onCreate opens EntryDbAdapter, queries every row of
 * table "entrada" and gives the cursor to GalleryCursorAdapter. For each row, that adapter's
 * getView reads the image path and starts a ThumbnailTask, which decodes a subsampled,
 * center-cropped bitmap off the UI thread. printCoordinates works only from activity fields:
 * photoPath, the coordinate texts and the degree, minute, second and hemisphere strings must be
 * set before it is called, and it fills the preference, size and baseline fields itself. The
 * static accessors at the end let the click listeners reach the cursor, thumbnail loading and the
 * print Coordinate.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.print.PrintHelper;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import b.b.f.g.b_2;

import app.coordinates.EntryDbAdapter;
import app.coordinates.GalleryItemClickListener;
import app.coordinates.GalleryLongClickListener;
import app.coordinates.Coordinate;

import java.io.File;

public class GaleryActivity extends AppCompatActivity {

    /**
     * Filled from the default shared preferences at the start of each printCoordinates call.
     */
    public String colorPref;
    public String textSizePref;
    public String positionPref;

    public GridView gridView;
    public GalleryCursorAdapter adapter;
    public EntryDbAdapter dbHelper;
    public Cursor cursor;

    /**
     * Passed to the adapter as source columns with no target view ids, so getView binds each row
     * itself.
     */
    public String[] columnNames = new String[]{"latitud", "longitud", "altitud", "image", "texto", "extra"};


    /**
     * Print inputs: printCoordinates reads these as they stand, so they must hold the selected
     * entry's values before it runs.
     */
    public File currentFile;
    public String latitudeText;
    public String longitudeText;
    public String photoPath;
    public Coordinate printInfo;
    public Double latitudeValue;
    public Double longitudeValue;
    public String latDegrees;
    public String latMinutes;
    public String latSeconds;
    public String latHemisphere;
    public String lonDegrees;
    public String lonMinutes;
    public String lonSeconds;
    public String lonHemisphere;

    /**
     * Passed as the starting bitmap of every ThumbnailTask; each task replaces its own copy with
     * the decoded result.
     */
    public Bitmap bitmap;

    /**
     * Shared by all rows and overwritten on every getView call, so they only hold the last row
     * bound.
     */
    public GalleryViewHolder holder;
    public String currentPath ;

    /**
     * Text baselines and photo size, computed inside printCoordinates; textY3 is the top line and
     * textY1 the bottom one.
     */
    public Integer textY3;
    public Integer textY2;
    public Integer textY1;
    public Integer imageHeight;
    public Integer imageWidth;
    public String printJobName;
    public SharedPreferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_galery);
        gridView = (GridView)findViewById(R.id.gridViewgalery);
        dbHelper = new EntryDbAdapter(this);
        dbHelper.open();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Projection order matters: getView reads the image path by index 4, which is "image"
        // here, after _id, latitud, longitud and altitud.
        cursor = dbHelper.db.query("entrada",
                new String[]{"_id", "latitud", "longitud",
                        "altitud", "image", "texto", "extra"},
                null, null, null, null, null);
        // The activity deactivates, requeries and closes this cursor along with its own lifecycle.
        startManagingCursor(cursor);

            adapter = new GalleryCursorAdapter();

            gridView.setAdapter(adapter);

        // From API level M on, a missing camera, fine-location or storage permission sends the user
        // back to mainActivity and ends this screen. CLEAR_TOP with SINGLE_TOP reuses a running
        // mainActivity instead of stacking a new one.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED   ){
            Intent mainintent = new Intent(getApplicationContext(), mainActivity.class);
            mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainintent);
            finish();
        };}

        gridView.setOnItemLongClickListener(new GalleryLongClickListener(this));

        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    class GalleryCursorAdapter   extends SimpleCursorAdapter {

        public LayoutInflater inflater;

        public GalleryCursorAdapter() {

            // FLAG_REGISTER_CONTENT_OBSERVER lets the adapter refresh when the cursor's data
            // changes.
            super(GaleryActivity.this,R.layout.row_galery,cursor,columnNames,null,FLAG_REGISTER_CONTENT_OBSERVER);
            inflater = LayoutInflater.from(GaleryActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // A recycled row keeps its holder in the view tag, so the lookup in GalleryViewHolder
            // runs once per inflated row.
            if(convertView == null){
                convertView  = inflater.inflate(R.layout.row_galery, null);
                holder = new GalleryViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GalleryViewHolder)convertView.getTag();
            }
            if(cursor != null){
                // The shared cursor is moved to this row before reading; other code using the
                // cursor afterwards sees this position.
                cursor.moveToPosition(position);

                currentPath = cursor.getString(4);
                currentFile = new File(currentPath);
                // A task still loading the entry this view showed before is cancelled, so its
                // thumbnail does not land on the new entry.
                if(holder.thumbnailTask != null){
                    holder.thumbnailTask.cancel(false);
                }
                // Only existing files are decoded. For a missing file, the view is cleared.
                if(currentFile.exists()){
                    // The task is kept in the holder so that the next getView for this recycled
                    // view can cancel it.
                    holder.thumbnailTask = (ThumbnailTask) new ThumbnailTask(GaleryActivity.this, holder.imageView, bitmap, currentFile,null).execute();
                } else {
                    holder.imageView.setImageBitmap(null);
                }
            }
            return convertView;
        }

    }

    class GalleryViewHolder{
        public ImageView imageView;
        public ThumbnailTask thumbnailTask;
        public GalleryViewHolder(View view){
            imageView = (ImageView)view.findViewById(R.id.imageViewrowgalery);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }


    }

    /**
     * Decodes a thumbnail in doInBackground and sets it on the target view in onPostExecute, which
     * runs on the UI thread. A task cancelled before it finishes gets no onPostExecute call, so it
     * does not touch its view.
     */
    public class ThumbnailTask extends AsyncTask<Void, Void, Void> {

        public ImageView imageView;
        public Bitmap bitmap;
        public File file;
        public boolean cancelled;

        public ThumbnailTask(Context context, ImageView view, Bitmap bitmap, File file, GalleryLongClickListener listener ){
            this.cancelled = false;
            this.imageView = view;
            this.bitmap = bitmap;
            this.file = file;
        }



        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (!cancelled){
                // Runs on a worker thread, so decoding the file does not block scrolling.
                bitmap = loadThumbnail(file);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Drops the task's reference once the view holds the bitmap.
            bitmap = null;
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Decodes a subsampled bitmap with decodeThumbnail, then ThumbnailUtils.extractThumbnail
     * scales it to cover 400 by 400 and crops the center, so each grid cell gets a square image.
     */
    public final Bitmap loadThumbnail(File f){

        Bitmap rawThumbnail;


        rawThumbnail = decodeThumbnail(f);

        Bitmap resultThumbnail;

        resultThumbnail = ThumbnailUtils.extractThumbnail(rawThumbnail, 400, 400);
        return resultThumbnail;
    }

    /**
     * Two-pass decode: the first pass reads only the size, and the second decodes pixels with an
     * inSampleSize equal to the shorter side divided by 200. A 4000x3000 photo takes the width
     * branch and gets round(3000 / 200) = 15; a 3000x4000 photo takes the other branch and also
     * gets 15. An image no larger than 200 on both sides uses 1.
     */
    private Bitmap decodeThumbnail(File f){

        int THUMB_HEIGHT = 200;
        int THUMB_WIDTH = 200;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int scale;


        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), options);

        // A very thin image can round to 0: for example, 300x20 gives round(20 / 200) = 0, and
        // BitmapFactory treats any inSampleSize below 1 as 1.
        if(options.outHeight > THUMB_HEIGHT || options.outWidth > THUMB_WIDTH){
            if(options.outWidth > options.outHeight){
                scale = Math.round((float) options.outHeight / (float) THUMB_WIDTH);
            } else{
                scale = Math.round((float) options.outWidth / (float) THUMB_HEIGHT);
            }
        }else{
            scale = 1;
        }

        options.inSampleSize = scale;
        // Must be cleared, or the second decode would also return only the bounds.
        options.inJustDecodeBounds = false;

        Bitmap thumbnail = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

        return thumbnail;
    }

    @Override
    public void onPause(){

        super.onPause();

    }
    @Override
    public void onRestart(){


        super.onRestart();

    }

    // Draws the coordinates and texts over the photo and sends the result to the printer.
    public static void printCoordinates(GaleryActivity thisactivity) {
        // The defaults are black, text near the top and size 10. Color.parseColor throws
        // IllegalArgumentException for a color string it cannot read, and the Integer constructor
        // throws NumberFormatException for a size that is not numeric.
        thisactivity.colorPref = thisactivity.preferences.getString("listpref_colorprint", "#000000");
        thisactivity.positionPref = thisactivity.preferences.getString("listpref_position", "Start");
        thisactivity.textSizePref = thisactivity.preferences.getString("listpref_size_text", "10");

        // The size preference sets the stroke width of the outlined text; the glyph size itself is
        // fixed at 100 pixels.
        Integer mysizetext = new Integer(thisactivity.textSizePref);


        // All four paints get the same color, size, stroke width and outline style; each one draws
        // one line.
        Paint paintLatitude = new android.graphics.Paint();
        Paint paintLongitud = new android.graphics.Paint();
        Paint paintLatitudeDms = new android.graphics.Paint();
        Paint   paintLongitudeDms = new android.graphics.Paint();

        paintLatitude.setColor(Color.parseColor(thisactivity.colorPref));

        paintLatitude.setTextSize(100);
        paintLatitude.setStrokeWidth(mysizetext);

        paintLatitude.setStyle(Paint.Style.STROKE);

        paintLongitud.setColor(Color.parseColor(thisactivity.colorPref));
        paintLongitud.setTextSize(100);
        paintLongitud.setStrokeWidth(mysizetext);
        paintLongitud.setStyle(Paint.Style.STROKE);

        paintLatitudeDms.setColor(Color.parseColor(thisactivity.colorPref));
        paintLatitudeDms.setTextSize(100);
        paintLatitudeDms.setStrokeWidth(mysizetext);
        paintLatitudeDms.setStyle(Paint.Style.STROKE);

        paintLongitudeDms.setColor(Color.parseColor(thisactivity.colorPref));
        paintLongitudeDms.setTextSize(100);
        paintLongitudeDms.setStrokeWidth(mysizetext);
        paintLongitudeDms.setStyle(Paint.Style.STROKE);

        b_2 bitmapPrinter = new b_2(thisactivity );
        bitmapPrinter.c = PrintHelper.SCALE_MODE_FIT;
        // Decoded at full resolution, so the printed image keeps the photo's pixel size.
        Bitmap locationbitmap = BitmapFactory.decodeFile(thisactivity.photoPath);

        thisactivity.imageHeight = locationbitmap.getHeight();
        thisactivity.imageWidth = locationbitmap.getWidth();
        // "Start" puts the baselines at 150, 250 and 400 pixels from the top. "Bottom" measures
        // from the image height, so a photo 3000 pixels high gets 2700, 2800 and 2950. Any other
        // value leaves the three baselines as an earlier call set them.
        switch (thisactivity. positionPref) {
            case "Start":
                thisactivity.textY3 = 150;
                thisactivity.textY2 = 250;
                thisactivity.textY1 = 400;
                break;
            case "Bottom":
                thisactivity.textY3 = thisactivity.imageHeight - 300;
                thisactivity.textY2 = thisactivity.imageHeight - 200;
                thisactivity.textY1 = thisactivity.imageHeight - 50;
                break;
        }

        Bitmap galeryBitmap = null;
        Canvas canvasgallery;

        // Drawing happens on a fresh mutable bitmap, because a bitmap from decodeFile is immutable
        // by default and cannot back a Canvas.
        galeryBitmap= Bitmap.createBitmap(thisactivity.imageWidth, thisactivity.imageHeight, Bitmap.Config.ARGB_8888);
        canvasgallery = new Canvas(galeryBitmap);

        canvasgallery.drawBitmap(locationbitmap, 0, 0, null);

        // All rows start at x 50, except the longitude degrees line, which starts at x 800 on the
        // same baseline as the latitude degrees line.
        canvasgallery.drawText("Lat: " + thisactivity.latitudeText, 50, thisactivity.textY3, paintLatitude);
        canvasgallery.drawText("Long: " + thisactivity.longitudeText, 50, thisactivity.textY2, paintLongitud);
        // Joins the parts with spaces and a dash, so "40", "26", "46" and "N" give "40 26 46- N".
        canvasgallery.drawText(thisactivity.latDegrees + " " + thisactivity.latMinutes + " " + thisactivity.latSeconds + "- " + thisactivity.latHemisphere, 50, thisactivity.textY1, paintLatitudeDms);
        canvasgallery.drawText(thisactivity.lonDegrees + " " + thisactivity.lonMinutes + " " + thisactivity.lonSeconds + "- " + thisactivity.lonHemisphere, 800, thisactivity.textY1, paintLongitudeDms);

        String name = thisactivity.printJobName;
        // The print framework used below needs KitKat; on older versions the composed bitmap is
        // dropped without printing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (galeryBitmap != null) {
            PrintManager printManager = (PrintManager) bitmapPrinter.b .getSystemService(PRINT_SERVICE);
            // Width not above height prints as portrait, so a 3000x4000 or square image is
            // portrait and a 4000x3000 image is landscape.
            PrintAttributes.MediaSize mediaSize = galeryBitmap.getWidth() <= galeryBitmap.getHeight() ?
                    PrintAttributes.MediaSize.UNKNOWN_PORTRAIT : PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE;
            PrintAttributes attr = new PrintAttributes.Builder().setMediaSize(mediaSize)
                    .setColorMode(bitmapPrinter.d).build();
            // printJobName is used as the job name.
            printManager.print(name, bitmapPrinter.new a_2(name, bitmapPrinter.c, galeryBitmap), attr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed through startManagingCursor; this closes the helper kept in
        // dbHelper's own dbHelper field.
        dbHelper.dbHelper.close();

    }

    /**
     * Static accessors used by the listeners; setPrintInfo stores the Coordinate and returns it.
     */
    public static Cursor getCursor(GaleryActivity galerias) {
        return galerias.cursor;
    }
    public static Bitmap loadThumbnail(GaleryActivity gc, File f){
        return gc.loadThumbnail(f);
    }
    public static Coordinate getPrintInfo(GaleryActivity info){
        return info.printInfo;
    }
    public static Coordinate setPrintInfo(GaleryActivity info, Coordinate in){
        info.printInfo = in;
        return info.printInfo;
    }
}
