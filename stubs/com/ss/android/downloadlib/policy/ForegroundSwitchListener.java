package com.ss.android.downloadlib.policy;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.socialbase.downloader.common.AppStatusManager;

/** Stand-in for the ad download SDK's wait for the app to come back: then the retry task runs. */
public class ForegroundSwitchListener implements AppStatusManager.AppStatusChangeListener {
    public final AdInfo adInfo;
    public final long startTime;
    public final AppForegroundCallback callback;

    public ForegroundSwitchListener(AdInfo adInfo, long startTime, AppForegroundCallback callback) {
        this.adInfo = adInfo;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onAppForeground() {
        AppStatusManager.getInstance().unregisterAppSwitchListener(this);
        new ForegroundRetryTask(this).run();
    }

    @Override
    public void onAppBackground() {
    }
}
