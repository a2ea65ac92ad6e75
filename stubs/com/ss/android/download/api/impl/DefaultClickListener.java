package com.ss.android.download.api.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.android.download.api.config.ClickListener;
import com.ss.android.download.api.config.PermissionCallback;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad download SDK's default permission hook: asks the platform. */
public class DefaultClickListener implements ClickListener {
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private int nextCode = 1;

    @Override
    public boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        int code = nextCode++;
        pending.put(code, callback);
        activity.requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}
