/*
 * Gates entry to Copy_mainActivity on the fine location, camera and storage permissions. Below API
 * 23 these are granted at install, so onCreate moves straight on. Otherwise it requests all three
 * with code 10, and onRequestPermissionsResult moves on only when every one is granted, showing a
 * toast and staying on this screen if not.
 */
package com.jaldenor.photocoordinatestorege;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class mainActivity extends FragmentActivity
{

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults)
	{
		// 10 is the request code used in onCreate. Results follow that request order: 0 is fine
		// location, 1 is camera, 2 is storage. An interrupted request comes back with empty arrays
		// and is passed on unread.
		if(requestCode == 10 && grantResults.length == 3)
		{
			int grantResult3 =grantResults[2];
			int grantResult2 = grantResults[1];
			int grantResult1 =grantResults[0];

			// All three must be granted. A single denial keeps the user on this screen with a
			// toast.
			if(grantResult1 == PackageManager.PERMISSION_GRANTED && grantResult2 == PackageManager.PERMISSION_GRANTED && grantResult3==PackageManager.PERMISSION_GRANTED)
			{
				// finish removes this screen, so Back does not return to it.
				startActivity(new Intent(getApplicationContext(), Copy_mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			} else
			{
				Toast.makeText(getApplicationContext(), "You don't have permission ", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkpermission);

		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
		{

			startActivity(new Intent(getApplicationContext(), Copy_mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			finish();
		}

		else
		{

			// The order here sets the indexes read in onRequestPermissionsResult.
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},10);
		}
	}//onCreate

	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
