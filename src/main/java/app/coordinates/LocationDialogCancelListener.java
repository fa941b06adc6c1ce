package app.coordinates;

import android.app.Dialog;
import android.view.View;

/**
 * Handles the exit button of the "provider disabled" dialog.
 */
public class LocationDialogCancelListener implements View.OnClickListener {

    public final GpsToggleListener toggle;
    public final Dialog dialog;

    public LocationDialogCancelListener(GpsToggleListener gpsToggleListener, Dialog dialog) {
        this.toggle = gpsToggleListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // This unchecks the start switch, so no tracking state is left behind.
        toggle.activity.getStartToggle(toggle.activity).setChecked(false);
        dialog.dismiss();
    }
}
