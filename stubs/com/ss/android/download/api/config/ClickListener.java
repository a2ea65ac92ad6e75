package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the ad download SDK's permission hook. */
public interface ClickListener {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
