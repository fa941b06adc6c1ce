/*
 * Lists saved coordinates as rows showing latitude, longitude and a comment, each with share,
 * delete, map and route buttons. onCreate opens CoordinateDb, runs its coordinate query and gives
 * the cursor to CoordinatesAdapter. getView reads the row at each position from the activity's
 * cursor field and attaches a new listener to each button, passing it the adapter and that
 * position. The static getters and setters let those listeners reach and replace the cursor,
 * holder and database helper. onCreate also collects the files under the "CordActt" folder of
 * external storage when that folder exists.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.coordinates.DeleteItemListener;
import app.coordinates.OpenMapListener;
import app.coordinates.OpenMapViewListener;
import app.coordinates.CoordinateDb;
import app.coordinates.ShareCoordinatesListener;

import java.io.File;

public class ListaCoordenadasActivity extends Activity {

    public CoordinateDb dbHelper;
    public CoordinatesAdapter adapter;
    public Cursor cursor;
    public RegUbicViewHolder holder;
    public File appDir;
    public File externalDir;
    /**
     * Stays null unless the "CordActt" folder is a directory at creation time; listFiles itself
     * can also return null on an I/O error.
     */
    public File []  files = null;


    public ListView listView;
    /**
     * Maps latitud and longitud onto the two text views; getView then overwrites them with
     * prefixed text.
     */
    public String[] columnNames = new String[] { "latitud", "longitud" };
    public int[] viewIds = new int[] {R.id.textView_latActPos,R.id.textView_longActPos};



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_coordenadas);
        externalDir = Environment.getExternalStorageDirectory();
        // Built from the external storage root, then "CordActt", ending with a separator.
        appDir = new File(externalDir.getAbsolutePath() + File.separator + "CordActt" + File.separator);

        listView = (ListView)findViewById(R.id.listView_ActualPosition);
        dbHelper = new CoordinateDb(this);
        dbHelper.open();
        cursor = dbHelper.queryCoordinates();
        // Ties the cursor's deactivate, requery and close steps to this activity's lifecycle.
        startManagingCursor(cursor);
        adapter = new CoordinatesAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
        // Same redirect as the other screens: from API level M on, any missing permission returns
        // the user to mainActivity.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED   ){
                Intent mainintent = new Intent(getApplicationContext(), mainActivity.class);
                mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainintent);
                finish();
            }};
        if(appDir.isDirectory()){
            files = appDir.listFiles();
        }
    }

    public class CoordinatesAdapter extends SimpleCursorAdapter{
        public LayoutInflater inflater;
        /**
         * Lets the row listeners, which receive the adapter, reach the activity.
         */
        public final ListaCoordenadasActivity activity = ListaCoordenadasActivity.this;

        public CoordinatesAdapter() {
            super(ListaCoordenadasActivity.this, R.layout.row_actualposition, cursor ,
                    columnNames, viewIds, FLAG_REGISTER_CONTENT_OBSERVER);
            inflater = LayoutInflater.from(ListaCoordenadasActivity.this);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = inflater.inflate(R.layout.row_actualposition, null);
                holder = new RegUbicViewHolder(convertView);
                convertView.setTag(holder);
            } else{
                holder = (RegUbicViewHolder)convertView.getTag();
            }
            // Columns are read by index, with 1 as latitude, 2 as longitude and 4 as the comment,
            // so the query behind the cursor must keep that order.
            if(cursor !=null){
                cursor.moveToPosition(position);
                holder.latText.setText("Lat: " + cursor.getString(1));
                holder.longText.setText("Long: " + cursor.getString(2));
                holder.commentText.setText(cursor.getString(4));
                // New listeners are attached on every bind, so a recycled row's buttons act on the
                // position it now shows rather than the one it was inflated for.
                holder.deleteButton.setOnClickListener(new DeleteItemListener(this,position));
                holder.shareButton.setOnClickListener(new ShareCoordinatesListener(this,position));
                holder.mapButton.setOnClickListener(new OpenMapListener(this,position));
                holder.routeButton.setOnClickListener(new OpenMapViewListener(this,position));
            }

            return convertView;
        }



    }


    /**
     * Caches a row's views so a recycled row skips the lookups.
     */
    class RegUbicViewHolder {
        public TextView latText = null;
        public TextView longText = null;
        public TextView commentText = null;
        public ImageButton shareButton = null;
        public ImageButton deleteButton = null;
        public ImageButton mapButton = null;
        public ImageButton routeButton = null;

        public RegUbicViewHolder(View view)  {
            latText = (TextView)view.findViewById(R.id.textView_latActPos);
            longText = (TextView)view.findViewById(R.id.textView_longActPos);
            commentText = (TextView)view.findViewById(R.id.textViewcommenttodatos);
            shareButton = (ImageButton)view.findViewById(R.id.imageButtoncompartirActualPos);
            deleteButton = (ImageButton)view.findViewById(R.id.imageButtonborrarActualPos);
            mapButton = (ImageButton)view.findViewById(R.id.imageButtonmapActualPos);
            routeButton = (ImageButton)view.findViewById(R.id.imageButtoncomollegarActualPos);

        }

    }

    @Override
    public void onDestroy() {
        dbHelper.dbHelper.close();
        super.onDestroy();
    }

    public static RegUbicViewHolder getHolder(ListaCoordenadasActivity coord) {
        return coord.holder;
    }

    public static RegUbicViewHolder setHolder(ListaCoordenadasActivity coord, RegUbicViewHolder holder) {
        coord.holder = holder;
        return coord.holder;
    }

    /**
     * getView reads this field while the adapter counts rows from its own cursor, so both must
     * refer to the same data for positions to match.
     */
    public static Cursor getCursor(ListaCoordenadasActivity coord){
        return coord.cursor;
    }

    public static Cursor setCursor( ListaCoordenadasActivity coord, Cursor upcursor ){
        coord.cursor = upcursor;
        return coord.cursor;
    }

    public static CoordinateDb getDbHelper(ListaCoordenadasActivity coord){
        return coord.dbHelper;
    }
    /**
     * Expose the column-to-view mapping the adapter was built with.
     */
    public static String[] getColumnNames(ListaCoordenadasActivity coord){return coord.columnNames;}
    public static int [] getViewIds(ListaCoordenadasActivity coord){return  coord.viewIds;}

}
