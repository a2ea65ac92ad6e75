// Stand-in for the permission kit's com.permission.kit.PermissionHelper (not served by any
// registry here): asks Android for the permissions an activity lacks, answers through the
// callback once the activity hands the result back, and opens the app's settings page for
// permissions that may not be asked again.
package com.permission.kit;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.PermissionCallback;
import permission.PermissionUtil;

public final class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private final android.util.SparseArray<PermissionCallback> pending = new android.util.SparseArray<>();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtil.isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(requestCode, permissions);
        } else {
            pending.put(requestCode, callback);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Called from the activity's onRequestPermissionsResult with the refused permissions. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, List<String> denied) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        if (denied.isEmpty()) {
            callback.onGranted(requestCode, permissions);
        } else {
            callback.onDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    /**
     * After a refusal: when {@code toSettings} is set and a permission may not be asked again, opens
     * the app's settings page. Every caller passes no {@code message}.
     */
    public void handleDenied(Activity activity, boolean toSettings, int requestCode, String message, String... permissions) {
        boolean never = false;
        for (String permission : permissions) {
            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (toSettings && never) {
            PermissionUtil.startPermissionActivity(activity, Arrays.asList(permissions));
        }
    }
}
