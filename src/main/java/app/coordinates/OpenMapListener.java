/*
 * List row button that opens the in-app map screen for that row: it reads latitude and longitude
 * text from cursor columns 1 and 2 and passes them as info_lat and info_longitud.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;

import com.jaldenor.photocoordinatestorege.ListaCoordenadasActivity;
import com.jaldenor.photocoordinatestorege.MainActivity2;

public class OpenMapListener implements View.OnClickListener {
    public final ListaCoordenadasActivity.CoordinatesAdapter adapter;
    public final int position;

    public OpenMapListener(ListaCoordenadasActivity.CoordinatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ListaCoordenadasActivity.getCursor(adapter.activity).moveToPosition(position);
        // Obtenemos los datos
        String coord_update1 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(1);
        String coord_update2 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(2);

        Intent intent = new Intent(adapter.activity.getApplicationContext(),MainActivity2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("info_lat",coord_update1);
        intent.putExtra("info_longitud",coord_update2);
        // Unlike the geo-URI map button, this does not finish the list activity, so the list stays
        // beneath the map screen.
        adapter.activity.startActivity(intent);
    }
}
