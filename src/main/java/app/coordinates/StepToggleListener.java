/*
 * Toggles the provider list each time its button is pressed. A counter on the activity alternates
 * between showing the list on 1 and hiding it on 2. The button layout becomes visible in both of
 * those states.
 */
package app.coordinates;

import android.view.View;

import com.jaldenor.photocoordinatestorege.Actual_position;

public class StepToggleListener implements View.OnClickListener {
    public final Actual_position activity;
    public StepToggleListener(Actual_position activity) { this.activity = activity; }

    @Override
    public void onClick(View v)
    {

        activity.nextCounter(activity);
        // Any value above 2 after nextCounter is reset to 1, which keeps the cycle at 1, 2, 1, 2.
        if (activity.getCounter(activity) > 2)
        {
            activity.setCounter(activity, 1);
        }


        if (activity.getCounter(activity) == 1)
        {
            activity.getProviderListLabel(activity).setVisibility(View.VISIBLE);
            activity.getProviderList(activity).setVisibility(View.VISIBLE);
        }
        else if (activity.getCounter(activity) == 2)
        {
            activity.getProviderListLabel(activity).setVisibility(View.GONE);
            activity.getProviderList(activity).setVisibility(View.GONE);
        }
        else
        {
            // A counter outside 1 and 2 ends the click without touching the button layout.
            return;
        }
        activity.getButtonLayout(activity).setVisibility(View.VISIBLE);
    }
}
