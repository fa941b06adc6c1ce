/*
 * Row delete button of the coordinate list: it removes the file at the row's index, deletes the
 * matching database row, then reloads the cursor and the file array and redraws the list.
 */
package app.coordinates;

import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.ListaCoordenadasActivity;
import com.jaldenor.photocoordinatestorege.R;

public class DeleteItemListener implements View.OnClickListener {
    public final ListaCoordenadasActivity.CoordinatesAdapter adapter;
    public final int position;

    public DeleteItemListener(ListaCoordenadasActivity.CoordinatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Obtenemos el archivo seleccionado y lo borramos

        if (adapter.activity.files[position].exists()) {
            adapter.activity.files[position].delete();
        }

        // Obtenemos el cursor
        ListaCoordenadasActivity.getCursor(adapter.activity).moveToPosition(position);

        // Y lo borramos
        ListaCoordenadasActivity.getDbHelper(adapter.activity).database.delete("coord_act",
                "_id=" + ListaCoordenadasActivity.getCursor(adapter.activity).getLong(0), null);
        // The _id has to be read from the old cursor before this re-query replaces it; the new
        // cursor is then swapped into the adapter and the file array is listed again, so both drop
        // the deleted entry.
        ListaCoordenadasActivity.setCursor(adapter.activity,
                ListaCoordenadasActivity.getDbHelper(adapter.activity).queryCoordinates());
        adapter.swapCursor(ListaCoordenadasActivity.getCursor(adapter.activity));
        adapter.activity.files = adapter.activity.appDir.listFiles();
        adapter.notifyDataSetChanged();

        Toast.makeText(adapter.activity.getApplicationContext(), R.string.archivo_borrado,
                Toast.LENGTH_LONG).show();
    }

}
