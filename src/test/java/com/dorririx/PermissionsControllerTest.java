/*
 * Checks that the static PermissionsController reports the write-storage permission as missing,
 * requests it on the running game activity with request code 1 and only that permission, and
 * reports it once Robolectric grants it. The controller is handed no activity, yet the request is
 * expected on the UnityPlayerActivity built here.
 */
package com.dorririx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsControllerTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Test
    public void checksAndRequestsWritePermissionForTheGame() {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertFalse(PermissionsController.CheckWritePermission());

        PermissionsController.RequestWritePermission();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);

        // The grant goes to the application's shadow, and the next CheckWritePermission call is
        // expected to see it.
        shadowOf(game.getApplication()).grantPermissions(WRITE);
        assertTrue(PermissionsController.CheckWritePermission());
    }
}
