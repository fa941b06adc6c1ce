/*
 * Handles the start switch on the current-position screen. When the switch is on and the best
 * provider is enabled, it shows a progress dialog, creates a GpsLocationListener, stores it on the
 * activity and requests updates. When the provider is off, it shows a dialog whose two buttons
 * either cancel or open the location settings. Turning the switch off does nothing here.
 */
package app.coordinates;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import com.jaldenor.photocoordinatestorege.Actual_position;
import com.jaldenor.photocoordinatestorege.R;

public class GpsToggleListener implements View.OnClickListener {
    public final Actual_position activity;

    public GpsToggleListener(Actual_position activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {

        // Check if the selected location provider is currently enabled on the device.
        // If it is disabled, a dialog offers to open the location settings.
        if (activity.getStartToggle(activity).isChecked()) {
            if (activity.getLocationManager(activity).isProviderEnabled(activity.getBestProvider(activity))) {

                // The progress dialog is passed to the listener, which dismisses it once a usable
                // fix arrives.
                final ProgressDialog progressDialog = new ProgressDialog(activity);

                progressDialog.setMessage("Processing data...");
                progressDialog.setTitle("Please wait");
                // Cancelable lets the user close the wait dialog with the back key, while updates
                // keep running.
                progressDialog.setCancelable(true);
                progressDialog.show();

                // The listener is stored on the activity before the request, because removeUpdates
                // and later requests look it up there.
                activity.setLocationListener(activity, new GpsLocationListener(this, progressDialog));

                // Updates are requested at once, with a 0 ms and 0 m minimum, from the provider
                // the activity chose as best.
                activity.getLocationManager(activity).requestLocationUpdates(activity.getBestProvider(activity), 0, 0,  activity.getLocationListener(activity));
            } else {

                // The provider-off dialog cannot be cancelled, so it closes only through its exit
                // or activate buttons.
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_row);
                dialog.setTitle(activity.getBestProvider(activity).toUpperCase() + " descactivado");
                dialog.setCancelable(false);

                View layout = dialog.findViewById(R.id.layoutdialog);
                layout.setBackgroundColor(Color.LTGRAY);
                View salir = dialog.findViewById(R.id.buttondialogsalir);
                salir.setOnClickListener(new LocationDialogCancelListener(this, dialog));
                View activar = dialog.findViewById(R.id.buttondialogactivar);
                activar.setOnClickListener(new LocationSettingsListener(this, dialog));
                dialog.show();
            }
        }
    }

}
