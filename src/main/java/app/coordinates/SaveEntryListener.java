/*
 * Dialog button that stores the photo's position in the entrada table, then reopens the capture
 * screen and asks the media scanner to index the new photo.
 */
package app.coordinates;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.Copy_mainActivity;
import com.jaldenor.photocoordinatestorege.R;

public class SaveEntryListener implements DialogInterface.OnClickListener {
    public final Copy_mainActivity activity;

    public SaveEntryListener(Copy_mainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments map in order to latitud, longitud, altitud, image, texto and extra: the
        // backup file path goes into texto, and extra is the fixed "PhotoGPS ".
        activity.database.insertEntry(activity.latitude.toString(),
                activity.longitude.toString(), activity.altitude.toString(),
                activity.getPhotoFile(activity).toString(), activity.backupFile.toString(),
                "PhotoGPS ");

        Toast.makeText(activity.getApplicationContext(), R.string.guardando_datos,
                Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(activity.getApplicationContext(), Copy_mainActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // The scan broadcast asks the media scanner to index the photo file so that other apps can
        // list it.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(activity.getPhotoFile(activity))));
        dialog.dismiss();
    }
}
