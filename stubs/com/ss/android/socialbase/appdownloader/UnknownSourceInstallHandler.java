package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** Stand-in for the app downloader's unknown-sources step: the guide activity and the install after it. */
public class UnknownSourceInstallHandler {
    private static final UnknownSourceInstallHandler INSTANCE = new UnknownSourceInstallHandler();
    private WeakReference<Activity> activity;

    public static UnknownSourceInstallHandler getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity takeActivity() {
        Activity a = activity == null ? null : activity.get();
        activity = null;
        return a;
    }

    /** With unknown sources allowed the installer opens; otherwise the install waits. */
    public int requestUnknownSourceCheck(Context context, int id, boolean privateEvent) {
        if (AppDownloadHelper.isUnknownSourceAllowed(context)) {
            return AppInstallHelper.openInstallerIfExists(context, id, privateEvent);
        }
        return 0;
    }
}
