/*
 * Static helpers for runtime permissions. They check permissions against the application given to
 * init, ask for them through an activity with a fixed request code, and turn the activity's
 * results into one call on a PermissionCallback.
 */
package com.valledor.loginflow;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valledor.loginflow.custom_interface.PermissionCallback;

public class MobileConnectPermissions {
    private static final int PERMISSION_REQUEST_CODE = 111;
    /**
     * Set by init; it must be called before checkPermission, which uses it as the context.
     */
    private static Application application;
    /**
     * Holds one pending request only. A second askForPermission before the results arrive replaces
     * the first callback, and that first callback is never answered.
     */
    private static PermissionCallback permissionCallback;

    public static void init(Application app) {
        application = app;
    }

    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

    // answers the callback of askForPermission; the activity hands its permission results on here
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying another request code, or arriving with no pending callback, are
        // ignored.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) return;
        PermissionCallback callback = permissionCallback;
        // Cleared before the callback runs, so each request is answered at most once, even if
        // results are delivered again.
        permissionCallback = null;
        // The first result that is not granted decides the outcome. For example, [GRANTED, DENIED]
        // stops at the second entry and reports refused.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.permissionRefused();
                return;
            }
        }
        // An empty result array, which the platform gives when a request is interrupted, counts as
        // refused rather than granted.
        if (grantResults.length > 0) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
