package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.VisorActivity;

import java.io.File;
import java.util.ArrayList;

public class ShareMultipleListener implements View.OnClickListener {
    public final VisorActivity activity;

    public ShareMultipleListener(VisorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> stringFiles = new ArrayList<String>();
        stringFiles.add(activity.imagePath);
        stringFiles.add(activity.dataPath);
        ArrayList<Uri> files = new ArrayList<>();

        int fileLength = stringFiles.size();
        if (fileLength < 2) {
            Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
        } else {
            // The authority must match the provider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            for (int i = 0; i < fileLength; i++) {
                // Each path becomes a content URI of the app's FileProvider, which the receiver
                // may read. A null path throws NullPointerException in new File.
                files.add(FileProvider.getUriForFile(activity.getApplicationContext(),
                        "com.jaldenor.photocoordinatestorege.fileprovider", new File(stringFiles.get(i))));
            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getShareText(activity));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            // The read grant lets the app picked in the chooser open the content URIs.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The same share text serves as both the body and the chooser title.
            activity.startActivity(Intent.createChooser(shareIntent, activity.getShareText(activity)));
        }
    }
}
