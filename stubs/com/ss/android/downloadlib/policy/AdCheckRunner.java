package com.ss.android.downloadlib.policy;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.jump.PackageUtils2;

/** Stand-in for the ad download SDK's post-install check: passes when the ad's app is installed. */
public class AdCheckRunner {
    public void check(AdInfo adInfo, CheckResultCallback callback, int flags) {
        if (callback != null) {
            callback.onCheckResult(adInfo != null && PackageUtils2.isAppInstalledFor(adInfo));
        }
    }
}
