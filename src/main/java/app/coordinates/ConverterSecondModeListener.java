/*
 * Opens the converter screen in mode 2 by passing the integer extra "coordenadas" set to 2. It
 * then finishes the current screen, so the back key does not return to it.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;

import com.jaldenor.photocoordinatestorege.ConverterActivity;
import com.jaldenor.photocoordinatestorege.ConverterAplicationActivity;

public class ConverterSecondModeListener implements View.OnClickListener {
    public final ConverterActivity activity;

    public ConverterSecondModeListener(ConverterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity.getApplicationContext(), ConverterAplicationActivity.class);
        intent.putExtra("coordenadas",2);
        activity.startActivity(intent);
        activity.finish();
    }
}
