/*
 * Static helpers that check and request external-storage write permission for the activity Unity
 * is currently running.
 */
package com.dorririx;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

public class PermissionsController {
    //region "Check has write permission"
    public static boolean CheckWritePermission() {
        Activity activity = UnityPlayer.currentActivity;
        return ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    //region "Request write permission"
    public static void RequestWritePermission() {
        Activity activity = UnityPlayer.currentActivity;
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 1 comes back in the activity's permission result callback; the request is
        // asynchronous, so CheckWritePermission must be called again later to see the outcome.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
    //endregion
}
