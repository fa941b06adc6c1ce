/*
 * Menu screen that also handles the result of a photo capture. onCreate opens an EntryDbAdapter,
 * picks a best location provider for fine accuracy with altitude, fills a list view with a
 * MenuAdapter built from five titles and five icons, checks permissions and gives item clicks to
 * MenuItemClickListener. When a capture with request code 0 returns OK and photoUri is set, a
 * dialog that cannot be cancelled passes the user's choice to CommentStartListener or
 * SaveEntryListener. A cancelled capture deletes the photo and backup files. onDestroy removes
 * location updates, closes the database and revokes the write grant on the photo Uri.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.coordinates.CommentStartListener;
import app.coordinates.SaveEntryListener;
import app.coordinates.EntryDbAdapter;
import app.coordinates.MenuItemClickListener;

import java.io.File;
import java.util.Date;

/***********************************************
 * La actividad principal :
 * lanza el camara y espera que this acabar
 * y levanta un dialog box para añadir comentario
 ************************************************/

public class Copy_mainActivity extends Activity {

    /**
     * Opened in onCreate and closed through its dbHelper in onDestroy.
     */
    public EntryDbAdapter database;
    /**
     * Titles and icons are parallel arrays read at the same position in getView, so both must keep
     * the same length and order; each holds five entries.
     */
    public String[] menuTitles = {"Making Photo", "Present Position", "Coordinate Converter", "Gallery",
            "Current Coordinates Stored "};
    public int[] menuIcons = {R.drawable.sacfoto, R.drawable.actual_position_main,
            R.drawable.converter_position, R.drawable.galery_main,
            R.drawable.lista_act_pos};
    /**
     * -0.0 compares equal to 0.0 with == but prints as "-0.0" and differs from 0.0 under
     * Double.equals.
     */
    public Double latitude = 0.0, longitude = -0.0, altitude = 0.0;
    public String photoName, fileName;
    /**
     * Has to be set through setPhotoUri before the capture result arrives; if it is still null
     * then, an error toast appears instead of the comment dialog.
     */
    public Uri photoUri;
    public File photoFile, photoDir, backupFile, textDir;
    public LocationManager locationManager;
    /**
     * Null until assigned; onDestroy removes updates only when it is non-null.
     */
    public LocationListener locationListener;
    public Criteria criteria;
    public String bestProvider;
    /**
     * Created in onCreate and exposed through getNavAdapter.
     */
    public MenuAdapter navAdapter;

    public static Uri setPhotoUri(Copy_mainActivity copy_mainActivity, Uri photoUri) {
        copy_mainActivity.photoUri = photoUri;
        return photoUri;
    }

    public static File setPhotoFile(Copy_mainActivity copy_mainActivity, File photoFile) {
        copy_mainActivity.photoFile = photoFile;
        return photoFile;
    }

    public static String[] getMenuTitles(Copy_mainActivity copy_mainActivity) {
        return copy_mainActivity.menuTitles;
    }

    public static MenuAdapter getNavAdapter(Copy_mainActivity copy_mainActivity) {
        return copy_mainActivity.navAdapter;
    }

    public static String getPhotoName(Copy_mainActivity copy_mainActivity) {
        // Builds a new name from the current time on each call instead of returning the photoName
        // field, so calls made in different seconds give different names.
        return copy_mainActivity.createPhotoName();
    }

    public static File getPhotoFile(Copy_mainActivity copy_mainActivity) {
        return copy_mainActivity.photoFile;
    }

    public static Uri getPhotoUri(Copy_mainActivity copy_mainActivity) {
        return copy_mainActivity.photoUri;
    }


    @SuppressLint("SimpleDateFormat")
    public final String createPhotoName() {
        return "phcs".concat(DateFormat.format("yyyyMMddhhmmssa", new Date()).toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 0 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {

                    // Two separate ifs rather than if/else; exactly one of them runs, since
                    // photoUri does not change between them.
                    if (photoUri == null) {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                "Error cargando datos intentelo otra vez",
                                Toast.LENGTH_LONG);
                        toast.show();
                    }
                    if (photoUri != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setIcon(R.drawable.icon_alerta);
                        builder.setTitle(R.string.atencion);
                        builder.setMessage(R.string.anadir_comentario);
                        // Because the dialog cannot be cancelled, back presses and outside taps do
                        // not dismiss it, so it closes through one of its two buttons.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.aceptar,
                                new CommentStartListener(this));
                        builder.setNegativeButton(R.string.salir,
                                new SaveEntryListener(this));
                        builder.show();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(),
                            R.string.acion_cancelada, Toast.LENGTH_SHORT).show();
                    // If either file exists, both deletes are attempted; File.delete on a missing
                    // file just returns false.
                    if (photoFile.exists() || backupFile.exists()) {
                        photoFile.delete();
                        backupFile.delete();
                    }
                } else {
                    // Any other result code only shows a toast and leaves the files in place.
                    Toast.makeText(getApplicationContext(),
                            R.string.captura_norealizada, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById can find the drawer list.
        setContentView(R.layout.activity_main);

        // opening database

        database = new EntryDbAdapter(this);
        database.open();

        // instancia locationManager

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        // Passing false lets disabled providers qualify, so the chosen provider may be switched
        // off.
        bestProvider = locationManager.getBestProvider(criteria, false);

        ListView drawerView;
        // Its constructor reads menuTitles, which the field initializers have already set before
        // onCreate runs.
        navAdapter = new MenuAdapter();
        drawerView = (ListView) findViewById(R.id.nav_drawer);
        drawerView.setAdapter(navAdapter);

        // CHECK PERMISSION:
        // CAMERA,ACCESS_FINE_LOCATION,WRITE_EXTERNAL_STORAGE

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

            // Only on M and later releases: if any of the three permissions is missing, control
            // returns to mainActivity.
            if(checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {// inicio if
             // parent MainActivity with permissions
                startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP) );
                finish();
            } // fin if
        }

        // Attached even after the permission check has called finish, since onCreate continues
        // past that call.
        drawerView.setOnItemClickListener(new MenuItemClickListener(this));

    } // onCreate()

    /**
     * An inner, non-static class, so it can read the activity's menuIcons and menuTitles.
     */
    public class MenuAdapter extends ArrayAdapter<String> {
        public MenuAdapter() {
            // ArrayAdapter inflates row_main for each row and puts the title at that position into
            // textViewrowmain.
            super(Copy_mainActivity.this, R.layout.row_main,
                    R.id.textViewrowmain, getMenuTitles(Copy_mainActivity.this));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView reuses convertView when one is given, so the icon has to be set on
            // every call or a recycled row would keep its previous icon.
            View mRow = super.getView(position, convertView, parent);
            ImageView imageViewIcon = (ImageView) mRow
                    .findViewById(R.id.imageViewmainrow);
            TextView textViewMenu = (TextView) mRow.findViewById(R.id.textViewrowmain);
            // Indexing menuIcons by position relies on it being as long as menuTitles; with five
            // entries, position 4 is the last valid one.
            imageViewIcon.setImageResource(menuIcons[position]);
            textViewMenu.setText(getMenuTitles(Copy_mainActivity.this)[position]);
            return mRow;
        }
    }

    @Override  // cerrando database y objetos globales, closing
    public void onDestroy() {
        // Updates are removed whenever a listener was registered, even before any fix arrived.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Closes the helper opened by database.open in onCreate.
        database.dbHelper.close();
        if (photoFile != null) {
            photoFile = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // revokeUriPermission withdraws the write grant on photoUri; this runs only on M and
            // later, and only when a Uri was stored.
            if (photoUri != null)
                revokeUriPermission(photoUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }
        // super.onDestroy runs after the activity's own cleanup.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    } // fin onResume()

    @Override
    public void onStart() {
        super.onStart();

    } // fin onStart()

} // fin clase
