/*
 * Install-guide counterpart of DownloadPolicy.handleForegroundState. It tries to raise the app on
 * Android Q and later, marks the ad installed only if that actually raised it, and invokes the
 * callback at once. If the app is still in the background, a one-shot listener waits for the next
 * foreground switch. If the ad's app is still not installed at that point, the listener enables
 * the patch flag, sends an event and invokes the callback a second time.
 */
package com.ss.android.downloadlib.policy;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.logger.Logger;

import app.crypto.StringDecoder;

public class ForegroundInstallChecker {

    public static void checkInstallGuide(final AdInfo adInfo, @NonNull final InstallGuideCallback callback) {
        boolean isForegroundBefore = AppStatusManager.getInstance().isAppForeground();
        if (!isForegroundBefore && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PackageUtils2.moveAppToFront();
        }
        boolean isForegroundAfter = AppStatusManager.getInstance().isAppForeground();
        if (!isForegroundBefore && isForegroundAfter && adInfo != null) {
            adInfo.setInstalled(true);
        }
        callback.onCallback();
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + isForegroundAfter);
        if (!isForegroundAfter) {
            // The listener unregisters itself before anything else, so it reacts to only one
            // foreground switch even when the ad turns out to be installed.
            AppStatusManager.getInstance().registerAppSwitchListener(new AppStatusManager.AppStatusChangeListener() {
                @Override
                public void onAppForeground() {
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                    // This means the callback can run twice: once immediately and once here.
                    if (adInfo != null && !PackageUtils2.isAppInstalledFor(adInfo)) {
                        adInfo.setPatchEnabled(true);
                        AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), adInfo);
                        callback.onCallback();
                    }
                }

                @Override
                public void onAppBackground() {

                }
            });
        }
    }
}
