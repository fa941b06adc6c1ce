/*
 * Checks mainActivity, the permission gate: it asks for the three permissions in App.PERMISSIONS
 * and opens Copy_mainActivity only when all three are granted. The last test covers the other
 * direction on Android 6, where a screen that finds a permission missing sends the user back to
 * the gate and finishes.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    private static final int OK = PackageManager.PERMISSION_GRANTED, NO = PackageManager.PERMISSION_DENIED;

    /**
     * Replies to the request the gate last made with the given results, in the order of its
     * permissions, as the system would.
     */
    private ShadowActivity.PermissionsRequest answer(mainActivity gate, int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        gate.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }

    @Test
    public void allowingAllOpensTheMainMenu() {
        mainActivity gate = Robolectric.buildActivity(mainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = answer(gate, OK, OK, OK);
        assertEquals(java.util.Arrays.asList(App.PERMISSIONS), java.util.Arrays.asList(request.requestedPermissions));
        assertEquals(Copy_mainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void anyRefusalStaysOnTheGate() {
        // Refuses each permission in turn with the other two granted; any one refusal shows the
        // toast, starts nothing and leaves the gate open.
        for (int refused = 0; refused < 3; refused++) {
            mainActivity gate = Robolectric.buildActivity(mainActivity.class).setup().get();
            int[] results = {OK, OK, OK};
            results[refused] = NO;
            answer(gate, results);
            assertEquals("You don't have permission ", App.toast());
            assertNull(App.nextStarted());
            assertTrue(!gate.isFinishing());
        }
    }

    @Test
    public void anInterruptedRequestIsPassedOver() {
        mainActivity gate = Robolectric.buildActivity(mainActivity.class).setup().get();
        // No permissions and no results, as an interrupted request reports: the gate neither opens
        // the menu nor finishes.
        gate.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertNull(App.nextStarted());
        assertTrue(!gate.isFinishing());
    }

    @Test
    public void onAndroid6TheScreensSendAMissingPermissionBackToTheGate() {
        // API level 23 makes runtime permission checks apply; camera is then denied after the rest
        // are granted.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        App.ready();
        shadowOf(App.context()).denyPermissions(Manifest.permission.CAMERA);
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Copy_mainActivity.class, Actual_position.class)) {
            Activity opened = Robolectric.buildActivity(screen).setup().get();
            assertEquals(mainActivity.class.getName(), App.nextStarted().getComponent().getClassName());
            assertTrue(opened.isFinishing());
        }
    }
}
