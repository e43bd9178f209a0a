/*
 * Wraps runtime permission requests and checks for storage, camera and audio recording. Requests
 * and grant checks go through PermissionManager, and the rationale checks call ActivityCompat
 * directly.
 */
package com.lantedor.devicecheck.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.common.business.permission.PermissionManager;

public class PermissionUtils {

    public static void requestAllPermission(Activity activity, PermissionManager.PermissionResultCallback callback) {
        PermissionManager.requestPermission(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Reports camera permission as held only if both storage permissions are also granted.
     */
    public static boolean checkHasCameraPermission(Context context) {
        return PermissionManager.checkHasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public static boolean checkHasRecordPermission(Context context) {
        return PermissionManager.checkHasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkCanShowRequestPermission(Activity context, String permission) {
        // Android returns false both before the first request and after the user chose not to be
        // asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    /**
     * Returns true only when a rationale should be shown for every listed permission. It stops at
     * the first false, and an empty list gives true.
     */
    public static boolean checkCanShowRequestPermissions(Activity context, String... permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return false;
            }
        }
        return true;
    }

}
