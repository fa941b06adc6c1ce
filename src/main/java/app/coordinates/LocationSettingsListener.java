/*
 * Handles the activate button in the provider-off dialog. It opens the system location settings
 * screen, unchecks the start switch and dismisses the dialog, so the user must switch tracking on
 * again after enabling the provider.
 */
package app.coordinates;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public class LocationSettingsListener implements View.OnClickListener {
    public final GpsToggleListener toggle;
    public final Dialog dialog;
    public LocationSettingsListener(GpsToggleListener gpsToggleListener, Dialog dialog) {
        this.toggle = gpsToggleListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        toggle.activity.startActivity(intent);
        // The switch is unchecked because no updates were requested; the user must toggle it again
        // once the provider is on.
        toggle.activity.getStartToggle(toggle.activity).setChecked(false);
        dialog.dismiss();
    }
}
