/*
 * Saves the current coordinates together with the comment typed on the screen. It checks first
 * that the comment is non-empty and then that external storage is mounted. On success it inserts a
 * database row that includes the comment, advances a persistent counter and writes the coordinates
 * to a text file named after the counter, then returns to the main screen. The comment goes only
 * into the database; the text file holds the same three values as the no-comment path.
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

public class CommentFileSaveListener implements View.OnClickListener {

    public final An_comentariobasedatiActivity activity;

    public CommentFileSaveListener(An_comentariobasedatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field text is copied into the activity first, so every later read in this method and
        // in the insert sees the same comment.
        activity.setComment(activity, activity.getCommentField(activity).getText().toString());
        // An empty comment stops everything here: no row, no file and no counter change, only the
        // "Incorrect data" toast.
        if (!activity.getComment(activity).isEmpty()) {
            String estadoSD = Environment.getExternalStorageState();
            // The storage check comes after the comment check, so a missing card is reported only
            // when the comment is valid.
            if (estadoSD.equals(Environment.MEDIA_MOUNTED)) {
                (activity.getDatabase(activity)).insertCoordinate((activity.getLatitudeExtra(activity)), (activity.getLongitudeExtra(activity)), (activity.getAltitudeExtra(activity)), (activity.getComment(activity)));

                File root = Environment.getExternalStorageDirectory();
                File file = new File(root.getAbsolutePath() + File.separator + "CordActt" + File.separator);

                // The folder is created on each save; if it already exists, mkdir returns false,
                // and that result is not used.
                file.mkdir();

                SharedPreferences settings = activity.getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = activity.getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE).edit();
                // The id becomes the stored counter plus one, or the activity's current id plus
                // one when nothing is stored yet. Example: a stored 7 makes the file 8.txt, and 8
                // is stored back.
                activity.setRecordId(activity, settings.getInt("nCoorActt", (activity.getRecordId(activity))) + 1);
                editor.putInt("nCoorActt", activity.getRecordId(activity));
                // apply writes the counter asynchronously, but the in-memory preference already
                // holds the new value for the next click.
                editor.apply();

                String nomImagen =activity.getRecordId(activity).toString();


                String rta = "Saved data";
                File Origen = new File(file, nomImagen + ".txt");
                try (OutputStreamWriter fout = new OutputStreamWriter(new FileOutputStream(Origen))) {
                    // Only latitude, longitude and altitude are written, separated by "/"; the
                    // comment is not part of the file.
                    fout.write(activity.getLatitudeExtra(activity) + "/" + activity.getLongitudeExtra(activity) + "/" + activity.getAltitudeExtra(activity));
                } catch (Exception ex) {
                    // The database row stays and the screen still closes, but the toast says that
                    // the file was not written.
                    Log.e("File", "Error accessing external Storage");
                    rta = "Error accessing external Storage";
                }

                Toast.makeText(activity.getApplicationContext(), rta, Toast.LENGTH_SHORT).show();
                // Once the toast is shown, the main screen is reused through CLEAR_TOP and
                // SINGLE_TOP, and this screen is finished.
                Intent intent = new Intent(activity.getApplicationContext(), Copy_mainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), "No Memory Card", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Incorrect data", Toast.LENGTH_SHORT).show();
        }
    }
}
