/*
 * Resolves every activity class by name from intents the app itself produces, so the test
 * hard-codes no screen. The launcher intent gives the gate, and the gate's last permission request
 * gives the grant. The activity started after the grant gives the screen that is printed and
 * drawn.
 */
package com.jaldenor.photocoordinatestorege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Starts the app under Robolectric as Android would: the launcher activity from the manifest,
 * its permission request answered with Allow, then the screen it opens. Saves that screen as
 * target/start.png and prints the drawer entries. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity gate = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        // Permissions are granted on the shadow application before the callback runs, so
        // permission checks inside it already see them as granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED result per requested permission, in the same order as the
        // request.
        int[] allow = new int[request.requestedPermissions.length];
        Arrays.fill(allow, PackageManager.PERMISSION_GRANTED);
        gate.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, allow);

        Intent next = shadowOf(gate).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        System.out.println("Started " + launch.getComponent().getShortClassName()
                + ", permissions allowed, now showing " + next.getComponent().getShortClassName() + ":");

        ListView menu = screen.findViewById(R.id.nav_drawer);
        // getChildCount counts only the rows the ListView has laid out, so entries below the
        // visible area are not printed.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.textViewrowmain);
            System.out.println("  " + i + ": " + title.getText());
        }

        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which is why the screen was made visible
        // first.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, which is the project root when
        // the test is run through mvn.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
