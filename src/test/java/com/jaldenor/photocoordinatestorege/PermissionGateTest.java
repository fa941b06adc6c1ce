package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    private static final int OK = PackageManager.PERMISSION_GRANTED, NO = PackageManager.PERMISSION_DENIED;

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
}
