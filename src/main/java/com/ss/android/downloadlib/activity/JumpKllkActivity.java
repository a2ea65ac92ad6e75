/*
 * Activity that opens the app for a download, using the package name and download id from its
 * intent, and then finishes itself. A missing intent is reported as a warning and ends the
 * activity. Ad-flagged intents that name a current package go through a delayed open. Otherwise
 * the package intent is opened, and the activity stays only when the global auto-open setting is
 * 1, leaving onPause to finish it.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.AppJumpHelper;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

import app.crypto.StringDecoder;

/**
 * 直接启动应用
 */
public class JumpKllkActivity extends TTDelegateActivity {
    @Override
    public void dispatchLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            AppInstallHelper.finishActivity(this);
            return;
        }
        String packageName = intent.getStringExtra(StringDecoder.decode(""));
        long downloadId = intent.getLongExtra(StringDecoder.decode(""), 0);
        // An empty package name or a zero download id is reported as a warning and finishActivity
        // is called.
        if (TextUtils.isEmpty(packageName) || downloadId == 0) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            AppInstallHelper.finishActivity(this);
        }
        boolean isAdFlag = intent.getBooleanExtra(StringDecoder.decode(""), false);
        String curPackageName = intent.getStringExtra(StringDecoder.decode(""));

        // The delayed path needs both the ad flag and a non-empty current package name.
        if (isAdFlag & !TextUtils.isEmpty(curPackageName)) {
            AppJumpHelper.openWithDelayedActivity(this, packageName, downloadId, curPackageName, true);
            AppInstallHelper.finishActivity(this);
            return;
        }
        // A value of 1 passes true to openPackageIntent and keeps this activity alive until it
        // pauses.
        int autoOpen = GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 0);
        AppJumpHelper.openPackageIntent(this, packageName, downloadId, autoOpen == 1);
        if (autoOpen != 1) {
            AppInstallHelper.finishActivity(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishes whenever the activity leaves the foreground, which also covers the auto-open
        // case that skipped finishing above.
        AppInstallHelper.finishActivity(this);
    }
}
