/*
 * List row button that shows the row's latitude and longitude in a toast, then opens them in an
 * external map app as a geo URI and closes the list.
 */
package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.ListaCoordenadasActivity;

public class OpenMapViewListener implements View.OnClickListener {
    public final ListaCoordenadasActivity.CoordinatesAdapter adapter;
    public final int position;

    public OpenMapViewListener(ListaCoordenadasActivity.CoordinatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The shared cursor is positioned first because getString reads whichever row it is on.
        ListaCoordenadasActivity.getCursor(adapter.activity).moveToPosition(position);
        String coord_update1 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(1);
        String coord_update2 = ListaCoordenadasActivity.getCursor(adapter.activity).getString(2);
        Toast.makeText(adapter.activity.getApplicationContext(), coord_update1 + " " + coord_update2, Toast.LENGTH_LONG).show();
        Intent continuar = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coord_update1 + "," + coord_update2 + "?q=" + coord_update1 + "," + coord_update2));
        continuar.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        adapter.activity.startActivity(continuar);
        // The list is finished after the map app starts, so returning from the map does not land
        // on it.
        adapter.activity.finish();
    }
}
