/*
 * Saves the current coordinates with no comment, after checking that external storage is mounted.
 * It inserts a database row, advances a persistent counter and writes the coordinates to a text
 * file named after that counter, then returns to the main screen. The activity supplies the
 * coordinates, the database and the record id. After the click, the activity's record id is the
 * number just used for the file name.
 */
package app.coordinates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.An_comentariobasedatiActivity;
import com.jaldenor.photocoordinatestorege.Copy_mainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CommentFileExportListener implements View.OnClickListener {

    public final An_comentariobasedatiActivity activity;

    public CommentFileExportListener(An_comentariobasedatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String estadoSD = Environment.getExternalStorageState();
        // Nothing is saved unless storage reports MEDIA_MOUNTED; otherwise only a toast appears
        // and this screen stays open. The database row is inserted first, with a two-space
        // comment, so it exists even if the file write fails later.
        if (estadoSD.equals(Environment.MEDIA_MOUNTED)) {
            (activity.getDatabase(activity)).insertCoordinate((activity.getLatitudeExtra(activity)), (activity.getLongitudeExtra(activity)), (activity.getAltitudeExtra(activity)), "  ");

            File root = Environment.getExternalStorageDirectory();
            File file = new File(root.getAbsolutePath() + File.separator + "CordActt" + File.separator);

            // mkdir creates only the last path element, and its result is ignored, so a folder
            // that already exists does no harm.
            file.mkdir();

            SharedPreferences settings = activity.getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE).edit();


            // The new id is the stored counter plus one; when the key is absent, the activity's
            // current id is the base instead. Example: a stored value of 4 gives id 5 and the file
            // 5.txt.
            activity.setRecordId(activity, settings.getInt("nCoorActt", (activity.getRecordId(activity))) + 1);
            editor.putInt("nCoorActt", activity.getRecordId(activity));

            // apply updates the preference in memory at once and writes it to disk without
            // blocking this click, so the next click reads the new value.
            editor.apply();

            String nomImagen =activity.getRecordId(activity).toString();

            String rta = "Datos Guardados";
            File Origen = new File(file, nomImagen + ".txt");
            try (OutputStreamWriter fout = new OutputStreamWriter(new FileOutputStream(Origen))) {
                // The file holds latitude, longitude and altitude joined by slashes, with no
                // trailing newline; the file is overwritten if it already exists.
                fout.write(activity.getLatitudeExtra(activity) + "/" + activity.getLongitudeExtra(activity) + "/" + activity.getAltitudeExtra(activity));
            } catch (Exception ex) {
                // The row stays and navigation still happens, but the toast says that the file was
                // not written.
                Log.e("File", "Error accessing external Storage");
                rta = "Error accessing external Storage";
            }
            Toast.makeText(activity.getApplicationContext(), rta, Toast.LENGTH_SHORT).show();
            // CLEAR_TOP together with SINGLE_TOP brings an existing main screen back to the front
            // instead of stacking a new copy. finish then removes this screen from the back stack.
            Intent intent = new Intent(activity.getApplicationContext(), Copy_mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Memory Card", Toast.LENGTH_SHORT).show();
        }
    }
}
