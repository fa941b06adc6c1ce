/*
 * Dialog button handler that opens the system location settings screen so the user can turn a
 * location provider on, starting it from the owner's activity.
 */
package app.coordinates;

import android.content.DialogInterface;
import android.content.Intent;

public class LocationSettingsListener2 implements DialogInterface.OnClickListener
{
    /**
     * Only its activity field is used, to start the settings screen.
     */
    public final MenuItemClickListener owner;
    //------------------------------------------------------------------------------------------------------

    public LocationSettingsListener2(MenuItemClickListener owner)
    { this.owner = owner; }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // CLEAR_TOP with SINGLE_TOP reuses an existing settings instance in the task instead of
        // stacking a new one.
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        owner.activity.startActivity(intent);
    }
    //------------------------------------------------------------------------------------------------------
}
