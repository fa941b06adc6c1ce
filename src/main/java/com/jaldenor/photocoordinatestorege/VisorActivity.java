/*
 * Shows one saved photo with the position recorded for it, on a scrolling panel over a map.
 * onCreate takes an image path, a data file path, an id and a comment from the intent, then shows
 * a downsampled copy of the image. It reads "latitude/longitude/altitude" from the first line of
 * the data file, turns both coordinates into degrees, minutes and seconds and the altitude into
 * inches, and fills the text views and the text used for sharing. onMapReady then centres a hybrid
 * map on that point with a marker. Listener classes receive this activity, and the static getters
 * expose its state; the database adapter opened in onCreate is closed in onDestroy.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.coordinates.EntryDbAdapter;
import app.coordinates.DeleteVisorItemListener;
import app.coordinates.ToggleVisibilityListener;
import app.coordinates.HideViewListener;
import app.coordinates.OpenMapFromVisorListener;
import app.coordinates.ShareMultipleListener;
import app.coordinates.VisorMapClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class VisorActivity extends FragmentActivity  implements OnMapReadyCallback
{

	/**
	 * storageDir is the PhCStotege folder under the public Pictures directory. imageFile and
	 * dataFile come from the paths in the intent.
	 */
	public File imageFile,dataFile,storageDir; 
	public EntryDbAdapter dbHelper;
	public String imagePath, dataPath,latitudeText,longitudeText,comment;
	/**
	 * This is read with getLong, so it is 0 when the extra is missing.
	 */
	public Long deleteId;
	/**
	 * fileLine is the first line of the data file, and stays null if that line could not be read.
	 * shareText is built from the parsed coordinates.
	 */
	public String fileLine,shareText;
	public LatLng position;
    /**
     * Parsed from the data file; they stay 0.0 until then.
     */
    public Double latitude=0.0,longitude=0.0;
    public ScrollView scrollView;

	@Override
	public void onMapReady(GoogleMap googleMap)
	{

		// The camera uses zoom 18 for a close view, tilt 30 and bearing 0, centred on the position
		// set in onCreate.
		CameraUpdate cam = CameraUpdateFactory.newCameraPosition(new CameraPosition(position,18,30,0));

		googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		googleMap.moveCamera(cam);

		// Without location permission the screen closes, and the location layer, marker and
		// listener below are not set.
		if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)
		{
			startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			return;

		}

		googleMap.setMyLocationEnabled(true);
		MarkerOptions marker = new MarkerOptions();
		// The marker uses the parsed latitude and longitude, the same point as the camera.
		marker.position(new LatLng(latitude,longitude));
		marker.title(" ");
		marker.snippet("Lat: " +latitude +" Long: "+ longitude);
		googleMap.addMarker(marker);//add marker
		googleMap.setOnMapClickListener(new VisorMapClickListener(this));

	}

    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visor);
		
		//Open the database
		dbHelper= new EntryDbAdapter(this);
		// open() must run before dbHelper.db is used below. onDestroy closes the helper again.
		dbHelper.open();

		String[] from = new String[]{"_id","latitud","longitud","altitud", "image","texto","extra"};
		// Rows with _id 1 or lower are left out of the query.
		String where = "_id>1";

		Cursor myCursor = dbHelper.db.query("entrada", from, where, null, null, null, null);
        // The activity takes over the cursor's lifecycle and closes it when the activity is
        // destroyed.
        startManagingCursor(myCursor);
		
		ImageButton borrar = (ImageButton) findViewById(R.id.imageButtonBorrar1);
		ImageButton shareBtn = (ImageButton) findViewById(R.id.imageButton_compartirVisor);
		ImageButton map = (ImageButton) findViewById(R.id.imageButtoncomo_llegar);
		scrollView = (ScrollView) findViewById(R.id.scrollView_visor);

		LinearLayout myLayout = (LinearLayout) findViewById(R.id.LinearLayout_visor);

		ImageView imageView = (ImageView) findViewById(R.id.imageViewVisor);
		TextView latitudeTextView = (TextView) findViewById(R.id.textView_latitudVisor);
		TextView longitudeTextView = (TextView) findViewById(R.id.textView_longitudVisor);
		TextView commentTextView = (TextView) findViewById(R.id.textView_comentario);

		TextView gradosLongTextView = (TextView) findViewById(R.id.textView_grados_longitudVisor);
		TextView primosLongTextView = (TextView) findViewById(R.id.textView_primos_longitudVisor);
		TextView segundosLongTextView = (TextView) findViewById(R.id.textView_segundos_longitudVisor);
		TextView orieLongTextView = (TextView) findViewById(R.id.textView_position_longitudVisor);

		TextView gradosLatTextView = (TextView) findViewById(R.id.textView_grados_latitudVisor);
		TextView primosLatTextView = (TextView) findViewById(R.id.textView_primos_latitudVisor);
		TextView segundosLatTextView = (TextView) findViewById(R.id.textView_segundos_latitudVisor);
		TextView orieLatTextView = (TextView) findViewById(R.id.textView_posicion_latitudVisor);

		TextView altitudMTextView = (TextView) findViewById(R.id.textView_altitud_metrosVisor);
		TextView altitudInTextView = (TextView) findViewById(R.id.textView_altitud_pulgadasVisor);
		
		// storageDir points to Pictures/PhCStotege/ on shared storage. It is only stored here and
		// read back through getStorageDir.
		String myPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		String myPathName = myPath + File.separator + "PhCStotege" + File.separator;
		storageDir =new File(myPathName);

		Bundle extras = getIntent().getExtras();
		
		if(extras != null)
		{
			// The keys must match those the launching screen set. A missing string key leaves its
			// field null.
			imagePath =extras.getString("ruta_image");
			dataPath = extras.getString("ruta_datos");
			deleteId = extras.getLong("valor_borrar");
			comment = extras.getString("comentario");

		}

		// The image is first set from its URI and then replaced by the downsampled bitmap further
		// down.
		imageFile = new File(imagePath);
		imageView.setImageURI(Uri.fromFile(imageFile));

		// First decode with inJustDecodeBounds=true to check dimensions
		int reqWidth=200;
		int reqHeight=200;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		// Calculate inSampleSize
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		
		// Images no bigger than 200x200 are decoded at full size.
		if(height <= reqHeight && width <= reqWidth)
		{
			inSampleSize =1;
		}
		
		else
		{
			// The shorter side is divided by 200. A 4000x3000 landscape image gives
			// round(3000/200) = 15, which BitmapFactory rounds down to a power of two, 8, for
			// about 500x375.
			if(width > height)
			{
				inSampleSize =Math.round((float)height /(float)reqWidth);
			}
			
			else
			{
				// Portrait or square images divide the width the same way. A shorter side under
				// 100, e.g. 50x300, gives round(0.25) = 0, which BitmapFactory treats as 1.
				inSampleSize =Math.round((float)width /(float)reqHeight);
			}
			
		}

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// This is the full decode at the chosen scale. If the file cannot be decoded, the result
		// is null.
		Bitmap scaledImg = BitmapFactory.decodeFile(imagePath, options);
		imageView.setImageBitmap(scaledImg);
		// CENTER_CROP fills the view and trims the overflow while keeping the aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
		{
			// From API 23 on, a missing camera, fine location or storage permission sends the user
			// back to mainActivity, the screen that requests them.
			if((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) ||
					(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
					(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED))
					{
						startActivity(new Intent(getApplicationContext(), mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
						finish();
					}
		}

        // Read the first line of the data file (latitude/longitude/altitude)
        try
        {
            dataFile = new File(dataPath);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile)));

            // Only the first line is read; anything after it is ignored.
            fileLine = myReader.readLine();
            myReader.close();

        }
        catch (Exception e)
        {
            // On any failure fileLine stays null, and the check below handles that.
            Log.e("File", "Error reading file");
        }

		// A missing or empty data file leaves no position to show: back to the gallery.
		if(fileLine == null)
		{
			Toast.makeText(getApplicationContext(), "Error reading file", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(getApplicationContext(), GaleryActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
			return;
		}

     // "/" is the separator applied to the line of the data file
		String[] tokenArray = fileLine.split("/");

		// The line must hold three '/'-separated numbers in the order latitude, longitude,
		// altitude, e.g. "19.4326/-99.1332/2240.0".
		latitudeText=tokenArray[0];
		longitudeText=tokenArray[1];
		String altitude=tokenArray[2];
		
		// The original strings are kept for the Lat/Lon labels and the share text. The parsed
		// values drive the map and the DMS conversion.
		latitude = Double.parseDouble(latitudeText);
		longitude = Double.parseDouble(longitudeText);
		Double altitude2=Double.parseDouble(altitude);

		// These copies let the sign be stripped for the DMS split while latitude and longitude
		// keep their signs for the map.
		Double latit=latitude;
		Double longit=longitude;

		// For example, 2240 m × 39.3700787 ≈ 88188.98 inches.
		Double inches=altitude2*39.3700787;//convert altitude in meters to inches
		String inche=inches.toString();

		String latitTmp,longiTmp, orienLat, orienLong;
		Double latit2, longit2;
		String[] arrayParts;// 0 will be degrees
		String[] arrayParts2;// 0 will be minutes

		String degreeLatit, degreeLongit, minutesLatit,minutesLongit, secondsLatit, secondsLongit;

		// A negative longitude is marked W and made positive, so the split below works on digits
		// only. For example, -99.1332 becomes W and 99.1332.
		if(longit < 0)//To be east or west
		{
			orienLong="W";
			longit =-1*longit;
		}
		else
		{
			orienLong="E";
		}
		
		//all convertions from decimal degrees to degrees, minutes, seconds
		DecimalFormat df = new DecimalFormat("##.#");
		// Example: 99.1332 splits at the dot into 99°. Then 0.1332×60 = 7.992 gives 7', and
		// 0.992×60 ≈ 59.52 gives 59.5". Values print without an exponent, and whole values as
		// "99.0", so there is always a fractional part to split.
		longiTmp=BigDecimal.valueOf(longit).toPlainString();
        arrayParts = longiTmp.split("\\.");
        degreeLongit =arrayParts[0]+"º";
		
		// The digits after the dot become a fraction again, e.g. "1332" gives 0.1332.
		longit2 = Double.parseDouble("0."+arrayParts[1]);
		longit2=longit2 * 60;
		longiTmp =BigDecimal.valueOf(longit2).toPlainString();
        arrayParts2 =longiTmp.split("\\.");
		minutesLongit = arrayParts2[0]+"'";

		longit2 = Double.parseDouble("0."+arrayParts2[1]);
		longit2=longit2 *60;
		
		// The "##.#" pattern keeps at most one decimal and drops it when it is zero, so 30.0
		// prints as "30".
		String longiTmp1 =df.format(longit2);
		secondsLongit = longiTmp1+"\"";

		// Latitude follows the same steps: a negative value is marked S and made positive,
		// otherwise it is N. For example, -12.5 gives S, 12º, 30' and 0".
		if(latit < 0)
		{
			orienLat="S";
			latit =-1*latit;
		}
		
		else
		{
			orienLat="N";
		}
		
		latitTmp=BigDecimal.valueOf(latit).toPlainString();
        arrayParts = latitTmp.split("\\.");
        degreeLatit =arrayParts[0]+"º";
		
		latit2 = Double.parseDouble("0."+arrayParts[1]);
		latit2=latit2 * 60;
		latitTmp =BigDecimal.valueOf(latit2).toPlainString();
	    arrayParts2 =latitTmp.split("\\.");
		minutesLatit = arrayParts2[0]+"'";
		
		latit2 = Double.parseDouble("0."+arrayParts2[1]);
		latit2=latit2 * 60;
		
		String latitTmp1 =df.format(latit2);
		secondsLatit = latitTmp1+"\"";

        // Set values in each XML layout activity_visor
		latitudeTextView.setText("Lat: "+latitudeText);
		longitudeTextView.setText("Lon: "+longitudeText);
		gradosLongTextView.setText(degreeLongit);
		primosLongTextView.setText(minutesLongit);
		segundosLongTextView.setText(""+secondsLongit);
    
		orieLongTextView.setText(orienLong);
		gradosLatTextView.setText(degreeLatit);
		primosLatTextView.setText(minutesLatit);

		segundosLatTextView.setText(""+secondsLatit);
    
		orieLatTextView.setText(orienLat);
		altitudMTextView.setText("Alt: m "+altitude);
		altitudInTextView.setText("in "+inche);
		commentTextView.setText(comment);

		// Data for the share option
		shareText ="Lat: "+latitudeText+"\nLon: "+longitudeText+"\n"+degreeLatit+" "+minutesLatit+" "+secondsLatit+"  "+orienLat+
		"\n"+degreeLongit+" "+minutesLongit+" "+secondsLongit+"  "+orienLong;

		SupportMapFragment miFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		miFragment.getMapAsync(this);
		// position is assigned after the map is requested, and onMapReady reads it for the camera.
		position = new LatLng(latitude, longitude);
		
		// Each listener receives this activity. The static getters below expose the fields set
		// above.
		borrar.setOnClickListener(new DeleteVisorItemListener(this));
		imageView.setOnClickListener(new ToggleVisibilityListener(this));
		myLayout.setOnClickListener(new HideViewListener(this));
		map.setOnClickListener(new OpenMapFromVisorListener(this));
		shareBtn.setOnClickListener(new ShareMultipleListener(this));

	}

	@Override
	public void onDestroy() {
		// Closes the helper held inside the adapter opened in onCreate.
		dbHelper.dbHelper.close();
		super.onDestroy();
	}

	/**
	 * The static getters return the fields as onCreate left them. If onCreate returned early
	 * because the data file was unreadable, latitude and longitude are still 0.0 and shareText is
	 * null.
	 */
	public static File getDataFile(VisorActivity activity) {
		return activity.dataFile;
	}

	public static EntryDbAdapter getDbHelper(VisorActivity activity) {
		return activity.dbHelper;
	}

	public static File getStorageDir(VisorActivity activity) {
		return activity.storageDir;
	}

	public static ScrollView getScrollView(VisorActivity activity) {
		return activity.scrollView;
	}

	public static Double getLatitude(VisorActivity activity) {
		return activity.latitude;
	}

	public static Double getLongitude(VisorActivity activity) {
		return activity.longitude;
	}

	public static String getShareText(VisorActivity activity) {
		return activity.shareText;
	}

	public static File getImageFile(VisorActivity activity) {
		return activity.imageFile;
	}

	public static String getLatitudeText(VisorActivity activity) {
		return activity.latitudeText;
	}

	public static String getLongitudeText(VisorActivity activity) {
		return activity.longitudeText;
	}

	@Override
	public void onBackPressed() 
	{
		// Back first hides the details panel; INVISIBLE keeps its space in the layout. Only a
		// press with the panel already hidden returns to the gallery.
		if(scrollView.getVisibility() == View.VISIBLE)
		{
			scrollView.setVisibility(View.INVISIBLE);	
		}
		else {
			// CLEAR_TOP with SINGLE_TOP reuses a GaleryActivity already in the task instead of
			// starting another.
			startActivity(new Intent(getApplicationContext(), GaleryActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.visor, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) 
		{
			// The settings item is consumed with no action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
