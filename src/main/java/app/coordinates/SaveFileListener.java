package app.coordinates;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.Actual_position;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Dialog button that saves the current position as a database row and as a numbered text file
 * under the "CordActt" folder in external storage.
 */
public class SaveFileListener implements DialogInterface.OnClickListener {
    public final CommentPromptListener host;

    public SaveFileListener(CommentPromptListener host) {
        this.host = host;
    }

    // Guardamos los datos
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Comprobamos que hay memoria SD
        String rta;
        // The row and the file are written only while external storage is mounted. Otherwise only
        // the "No Memory Card" toast shows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Guardamos los datos en la base de datos
            Actual_position.getDatabase(host.activity).insertCoordinate(Actual_position.getLatitude(host.activity).toString(), Actual_position.getLongitude(host.activity).toString(), Actual_position.getAltitude(host.activity).toString(), "  ");
            File carpeta = Environment.getExternalStorageDirectory();
            File directorio = new File(carpeta.getAbsolutePath()
                    + File.separator + "CordActt" + File.separator);
            // The mkdir result is not checked. If the folder is missing, opening the file fails
            // and the toast tells of it.
            directorio.mkdir();

            // Generar archivo con las coordenadas adsolutas
            SharedPreferences.Editor editor = host.activity.getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE).edit();
            // If the preference is absent, the count falls back to getRecordCount. The count is
            // then stored as one more. Example: a stored 4 gives count 5 and the file 5.txt.
            int ncoord = host.activity.getSharedPreferences("nombre_CoordActt", Context.MODE_PRIVATE).getInt("nCoorActt", Actual_position.getRecordCount(host.activity));
            Actual_position.setRecordCount(host.activity, ncoord + 1);
            editor.putInt("nCoorActt", Actual_position.getRecordCount(host.activity));
            // apply writes in the background, so the file name comes from the in-memory count
            // rather than a re-read.
            editor.apply();
            String n_names = Actual_position.getRecordCount(host.activity).toString();
            rta = "Datos Guardados";
            File dato = new File(directorio, n_names + ".txt");
            try (OutputStreamWriter archivo1 = new OutputStreamWriter(new FileOutputStream(dato))) {
                // The file body is latitude, longitude and altitude joined by "/", for example
                // "40.4/-3.7/650".
                archivo1.write(Actual_position.getLatitude(host.activity).toString() + "/" + Actual_position.getLongitude(host.activity).toString() + "/" + Actual_position.getAltitude(host.activity).toString());
            } catch (Exception e) {
                // The database row stays, and the toast says that the file was not written.
                Log.e("File", "Error accessing external Storage");
                rta = "Error accessing external Storage";
            }
        } else {
            rta = "No Memory Card";
        }
        Toast.makeText(host.activity.getApplicationContext(), rta, Toast.LENGTH_SHORT).show();
    }
}
