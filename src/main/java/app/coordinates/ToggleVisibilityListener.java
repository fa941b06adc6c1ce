/*
 * Click handler that flips the viewer's scroll view between visible and invisible.
 */
package app.coordinates;

import android.view.View;

import com.jaldenor.photocoordinatestorege.VisorActivity;

// Alternar la visibilidad de la vista desplazable
public class ToggleVisibilityListener implements View.OnClickListener {
    public final VisorActivity activity;

    public ToggleVisibilityListener(VisorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE and INVISIBLE are switched; any other state, such as GONE, is left as it
        // is.
        switch (activity.getScrollView(activity).getVisibility()) {
            case View.INVISIBLE:
                activity.getScrollView(activity).setVisibility(View.VISIBLE);
                break;
            case View.VISIBLE:
                activity.getScrollView(activity).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
