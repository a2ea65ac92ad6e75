package com.ss.android.downloadlib.jump;

import android.util.Log;

/** Stand-in for the ad download SDK's permission result notice. */
public class PermissionNotifier {
    public static void notifyGranted(String group) {
        Log.d("PermissionNotifier", "granted " + group);
    }

    public static void notifyDenied(String group, String permission) {
        Log.d("PermissionNotifier", "denied " + group + " " + permission);
    }
}
