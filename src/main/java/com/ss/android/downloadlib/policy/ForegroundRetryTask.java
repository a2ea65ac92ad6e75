/*
 * A Runnable that reads the adInfo, startTime and callback fields of a ForegroundSwitchListener
 * and measures the time elapsed since startTime. If the apk check returns true and more than the
 * delay has passed, it does nothing. If more than the wait limit has passed, it sends one event
 * and stops. Otherwise it marks the ad installed, sends an event, reports true to the callback and
 * restarts the DownloadPolicy retry countdown.
 */
package com.ss.android.downloadlib.policy;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.PackageUtils2;

import app.crypto.StringDecoder;

class ForegroundRetryTask implements Runnable {
    public final ForegroundSwitchListener listener;

    public ForegroundRetryTask(ForegroundSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean hasNewerVersion = PackageUtils2.isApkNewerThanInstalled(listener.adInfo.getPackageName());
        long delayMillis = DownloadPolicy.getDelayMillis(listener.adInfo);
        // With the default delay of 3000 ms: if the check returns true and 4000 ms have passed
        // since startTime, the task returns silently; at 2000 ms it falls through to the wait
        // check.
        if (hasNewerVersion && (delayMillis < System.currentTimeMillis() - listener.startTime)) {
            return;
        }
        long waitMillis = DownloadPolicy.getWaitMillis(listener.adInfo);
        // The default wait is 300000 ms. Beyond it, the ad is not marked installed and the
        // callback is not called from here.
        if (System.currentTimeMillis() - listener.startTime > waitMillis) {
            AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), listener.adInfo);
            return;
        }
        listener.adInfo.setInstalled(true);
        AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), listener.adInfo);
        listener.callback.onResult(true);
        DownloadPolicy.scheduleRetry(listener.adInfo, DownloadPolicy.getMaxRetryCount(listener.adInfo));
    }
}
