/*
 * Every reader here pulls one key from the per-ad JSON settings through DownloadSettingUtils and
 * falls back to a fixed default; the flag getters treat only the value 1 as enabled. postRetryTask
 * drives a countdown: after each delay it calls PackageUtils2.isApkNewerThanInstalled, sends one
 * event and stops if that returns true, and otherwise reschedules itself with one fewer retry
 * until the count reaches zero. handleForegroundState tries to bring the app forward on Android Q
 * and later and reports through the callback whether that worked. It then starts the countdown
 * and, if the app is still in the background, registers a ForegroundSwitchListener.
 */
package com.ss.android.downloadlib.policy;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.common.AppStatusManager;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the per-ad settings and schedules the delayed checks that report once
 * the ad's package is detected, retrying until the retry count runs out.
 */
public class DownloadPolicy {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static int getDelaySeconds(AdInfo info) {
        JSONObject settings = DownloadSettingUtils.getAdSetting(info);
        // Defaults to 1 second when the key is absent; postRetryTask multiplies the value by 1000.
        return settings.optInt(StringDecoder.decode(""), 1);
    }

    public static void scheduleRetry(final AdInfo info, final int retry) {
        postRetryTask(info, retry);
    }

    public static boolean isDirectInstallEnabled(AdInfo info) {
        JSONObject settings = DownloadSettingUtils.getAdSetting(info);
        return 1 == settings.optInt(StringDecoder.decode(""));
    }

    private static long readWaitMillis(AdInfo info) {
        JSONObject rawDataObj = DownloadSettingUtils.getAdSetting(info);
        // The default wait is 5 * 60 * 1000 = 300000 ms.
        return rawDataObj.optLong(StringDecoder.decode(""), 5 * 60 * 1000);
    }


    public static long getWaitMillis(AdInfo info) {
        return readWaitMillis(info);
    }

    /**
     * A null ad yields 3000 ms directly; otherwise the setting in seconds is scaled, so the
     * default 3 becomes 3000 ms. The multiplication is done in int before widening to long.
     */
    public static long getDelayMillis(AdInfo info) {
        if (info == null) {
            return 3000;
        }
        JSONObject rawDataObj = DownloadSettingUtils.getAdSetting(info);
        int seconds = rawDataObj.optInt(StringDecoder.decode(""), 3);
        return 1000 * seconds;
    }

    private static int readMaxRetryCount(AdInfo info) {
        JSONObject rawDataObj = DownloadSettingUtils.getAdSetting(info);
        // Defaults to 10 retries when unset.
        return rawDataObj.optInt(StringDecoder.decode(""), 10);
    }

    public static int getMaxRetryCount(AdInfo info) {
        return readMaxRetryCount(info);
    }


    /**
     * The chain continues through scheduleRetry with retry - 1, and each pass waits the delay
     * again. With the defaults of 10 retries and 1 second, the check runs at most ten times, about
     * a second apart. A retry value of zero or less ends the chain without posting anything.
     */
    private static void postRetryTask(@NonNull final AdInfo info, final int retry) {
        if (retry <= 0) {
            return;
        }
        int delaySeconds = getDelaySeconds(info);
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A true result ends the chain after a single event, whose field records the ad's
                // installed flag as 1 or 2.
                boolean hasNewerVersion = PackageUtils2.isApkNewerThanInstalled(info.getPackageName());
                if (hasNewerVersion) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(StringDecoder.decode(""), info.isInstalled() ? 1 :
                                2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jsonObject, info);
                    return;
                }
                scheduleRetry(info, retry - 1);
            }
        }, 1000 * delaySeconds);
    }

    public static boolean isInstallGuideEnabled(AdInfo info) {
        JSONObject settings = DownloadSettingUtils.getAdSetting(info);
        return 1 == settings.optInt(StringDecoder.decode(""));
    }


    /**
     * The foreground state is sampled before and after the move, so hasIntoForeground is true only
     * when this call brought the app forward. The callback receives that result even for a null
     * ad, which then stops before any retry or listener work.
     */
    public static void handleForegroundState(AdInfo info, @NonNull AppForegroundCallback callback) {
        boolean isForegroundBefore = AppStatusManager.getInstance().isAppForeground();
        if (!isForegroundBefore && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PackageUtils2.moveAppToFront();
        }
        boolean isForegroundAfter = AppStatusManager.getInstance().isAppForeground();
        boolean hasIntoForeground = !isForegroundBefore && isForegroundAfter;
        if (info != null) {
            info.setInstalled(hasIntoForeground);
        }
        callback.onResult(hasIntoForeground);
        if (info == null) {
            return;
        }
        // The countdown starts with the full configured retry count whatever the foreground
        // outcome was.
        postRetryTask(info, readMaxRetryCount(info));
        // If the app is already in front, no listener is needed. Otherwise the listener keeps the
        // start time, so later checks can measure elapsed time against the delay and wait
        // settings.
        if (isForegroundAfter) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        ForegroundSwitchListener listener = new ForegroundSwitchListener(info, startTime, callback);
        AppStatusManager.getInstance().registerAppSwitchListener(listener);
    }

    public static boolean isBackgroundInstallEnabled(AdInfo info) {
        JSONObject rawDataObj = DownloadSettingUtils.getAdSetting(info);
        return 1 == rawDataObj.optInt(StringDecoder.decode(""));
    }

    public static boolean isAutoInstallEnabled(AdInfo info) {
        JSONObject rawDataObj = DownloadSettingUtils.getAdSetting(info);
        return 1 == rawDataObj.optInt(StringDecoder.decode(""));
    }
}
