/*
 * Click handler that hides the viewer's scroll view.
 */
package app.coordinates;

import android.view.View;

import com.jaldenor.photocoordinatestorege.VisorActivity;

public class HideViewListener implements View.OnClickListener {
    public final VisorActivity activity;

    public HideViewListener(VisorActivity activity) {
        this.activity = activity;
    }

    // Hacer invisible la vista desplazable
    @Override
    public void onClick(View v) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        activity.getScrollView(activity).setVisibility(View.INVISIBLE);
    }
}
