/*
 * A process-wide singleton, created lazily through Holder, that registers itself with
 * AppStatusManager on construction and records the time of the latest switch to foreground. Each
 * check posts a delayed task that runs after the timeout. The task reports false when the app has
 * focus and the last foreground switch is older than the timeout, and true otherwise.
 * checkWithSettingDelay takes its timeout from the global extra JSON and falls back to 1200 ms.
 */
package com.ss.android.downloadlib.policy;

import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.downloader.common.AppStatusManager;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class ForegroundTracker implements AppStatusManager.AppStatusChangeListener {
    /**
     * Stays 0 until the first foreground switch. Until then the elapsed time equals the current
     * epoch millis, which exceeds any timeout.
     */
    private long lastForegroundTime = 0;

    @Override
    public void onAppForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    @Override
    public void onAppBackground() {
    }

    public void checkWithDefaultTimeout(PreCheckCallback callback) {
        checkWithTimeout(callback, 5000);
    }

    /**
     * 从设置的配置中 读取延迟时间
     */
    public void checkWithSettingDelay(PreCheckCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject extraJson = GlobalConfig.getExtraJson();
        // Zero or negative configured values also fall back to 1200 ms, so the delay is always
        // positive.
        int delayMillis = extraJson.optInt(StringDecoder.decode(""), 1200);
        if (delayMillis <= 0) {
            delayMillis = 1200;
        }
        checkWithTimeout(callback, delayMillis);
    }

    /**
     * Private, so registration happens once, when Holder's static field is initialized.
     */
    private ForegroundTracker() {
        AppStatusManager.getInstance().registerAppSwitchListener(this);
    }

    public static class Holder {
        private static ForegroundTracker instance = new ForegroundTracker();

        public static ForegroundTracker getInstance() {
            return instance;
        }
    }

    public static ForegroundTracker obtainInstance() {
        return Holder.getInstance();
    }

    public void checkWithTimeout(final PreCheckCallback callback, final long timeout) {
        if (callback == null) {
            return;
        }
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a timeout of 5000: a foreground switch 2000 ms before the task runs gives
                // true; focus with no switch for over 5000 ms gives false; without focus the
                // result is always true.
                if (AppStatusManager.getInstance().isAppFocus()
                        && System.currentTimeMillis() - getLastForegroundTime(ForegroundTracker.this) > timeout) {
                    callback.onResult(false);
                    return;
                }
                callback.onResult(true);
            }
        }, timeout);
    }

    public static long getLastForegroundTime(ForegroundTracker instance) {
        return instance.lastForegroundTime;
    }
}
