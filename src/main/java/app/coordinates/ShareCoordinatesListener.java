/*
 * List row button that shares the row's coordinates as plain text through the system chooser.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;

import com.jaldenor.photocoordinatestorege.ListaCoordenadasActivity;

public class ShareCoordinatesListener implements View.OnClickListener {
    public final ListaCoordenadasActivity.CoordinatesAdapter adapter;
    public final int position;

    public ShareCoordinatesListener(ListaCoordenadasActivity.CoordinatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ListaCoordenadasActivity.getCursor(adapter.activity).moveToPosition(position);
        // Cursor columns 1, 2 and 3 hold the latitude, longitude and altitude text of the row
        // moved to above.
        String coord_update1 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(1);
        String coord_update2 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(2);
        String coord_update3 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(3);
        // For 40.1, -3.2 and 650, the body reads "My coordinates are:" followed by "LAT: 40.1",
        // "LONG: -3.2" and "ALT +-: 650 m", each on its own line.
        String body = "My coordinates are:\nLAT: " + coord_update1 + "\nLONG: " + coord_update2+"\nALT +-: "+ coord_update3+" m";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);

        adapter.activity.startActivity(Intent.createChooser(sendIntent, "Lat: " + coord_update1 + "\nLong: " + coord_update2));
    }
}
