/*
 * Viewer button that hands the photo's latitude and longitude to any app able to show a geo URI,
 * using the same point as both the centre and the query.
 */
package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldenor.photocoordinatestorege.VisorActivity;

// Abrir un mapa con las coordenadas marcadas
public class OpenMapFromVisorListener implements View.OnClickListener {
    public final VisorActivity activity;

    public OpenMapFromVisorListener(VisorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent continuar = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
                + activity.getLatitude(activity) + "," + activity.getLongitude(activity) + "?q="
                + activity.getLatitude(activity) + "," + activity.getLongitude(activity)));
        // No flags are added and the viewer is not finished, so Back returns to it.
        activity.startActivity(continuar);
    }
}
