package app.coordinates;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.jaldenor.photocoordinatestorege.Copy_mainActivity;
import com.jaldenor.photocoordinatestorege.R;
import com.jaldenor.photocoordinatestorege.mainActivity;

/**
 * Receives position updates for the screen held by the MenuItemClickListener owner. A real fix
 * also marks the first drawer entry as ready.
 */
public class LocationUpdateListener implements LocationListener
{
    public final MenuItemClickListener owner;
    //------------------------------------------------------------------------------------------------------

    public LocationUpdateListener(MenuItemClickListener owner)
    { this.owner = owner; }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onLocationChanged(Location location)
    {
        // A fix of exactly 0,0 is treated as no fix, and the last known location is used instead.
        // Both values must be exactly zero for this path.
        if(location.getLatitude() == 0 && location.getLongitude() == 0)
        {
           // Without either fine or coarse location permission, it returns to mainActivity and
           // closes this screen without reading the last known location.
           if ( ContextCompat.checkSelfPermission(owner.activity.getApplicationContext(),             "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
              && ContextCompat.checkSelfPermission(owner.activity.getApplicationContext(),             "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
               ) {
                Intent intent = new Intent(owner.activity.getApplicationContext(), mainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                owner.activity.startActivity(intent);
                owner.activity.finish();
                return;
            }
           // On this path only latitude and longitude change, and only when a last known location
           // exists. Altitude keeps its previous value.
           Location newLocation =  owner.activity.locationManager.getLastKnownLocation(owner.activity.bestProvider);
           if (newLocation != null) {
               owner.activity.latitude = newLocation.getLatitude();
               owner.activity.longitude = newLocation.getLongitude();
           }
        }
        else {
               owner.activity.latitude = location.getLatitude();
               owner.activity.longitude = location.getLongitude();
               owner.activity.altitude= location.getAltitude();

              // Index 0 is the photo entry. The adapter must be notified after the arrays change,
              // or the drawer keeps showing the old title and icon.
              Copy_mainActivity.getMenuTitles(owner.activity)[0] = "Making Photo OK";
              owner.activity.menuIcons[0] = R.drawable.sacfoto2;
              //ahora hay que informar al adapterNav que se ha modificado el array de iconos y titulos
              //asi haremos que se recargue el adapter con los datos y se vea en el navigation drawer
              Copy_mainActivity.getNavAdapter(owner.activity).notifyDataSetChanged();
             }
    }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onProviderDisabled(String s) { }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onProviderEnabled(String s) { }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }
    //------------------------------------------------------------------------------------------------------

}
