/*
 * Handles the downloader's low-disk request for one task by clearing expired and finished
 * downloads, then telling the downloader whether enough space is now free. Cleanup is gated by a
 * per-task setting and by a minimum interval since the last run recorded in DownloadTracker. If
 * space is still short afterwards, it may sleep for a configured delay, capped at five seconds,
 * and measure again. Results are logged and reported through AdDownloadManager. setDownloadId
 * should be called first, because settings and reporting are keyed by that id.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.AdContextUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

public class DiskSpaceCleaner implements IDownloadDiskSpaceHandler {


    /**
     * Task whose settings and download record are used. It stays 0 until setDownloadId is called.
     */
    private int downloadId;

    /**
     * Returns true, and fires callback.onDiskCleaned when it is non-null, only when free space
     * after cleaning and any delay is at least requiredSize. sizeDownloaded is only logged.
     */
    @Override
    public boolean cleanUpDisk(long requiredSize, long sizeDownloaded, IDownloadDiskSpaceCallback callback) {

        DownloadSetting settings = DownloadSetting.obtain(downloadId);

        if (!isCleanupAllowed(settings)) {
            return false;
        }

        long cleanBegin = System.currentTimeMillis();
        long oldAvailableSize = 0;

        // Marked before cleaning starts, so a request arriving while this one runs is already
        // refused by the interval check.
        DownloadTracker.getInstance().markCleanTime();
        oldAvailableSize = PackageUtils2.getAvailableSpace(0);

        cleanUpExpired();

        long newAvailableSize = PackageUtils2.getAvailableSpace(0);
        long cleanEnd = System.currentTimeMillis();
        long cleanDuration = cleanEnd - cleanBegin;
        long delayDuration = 0;

        // The delay is waited only when cleaning alone did not free enough, and space is read
        // again only if a delay actually ran.
        if (newAvailableSize < requiredSize) {
            delayDuration = waitForDelay(settings);
            newAvailableSize = delayDuration > 0 ? PackageUtils2.getAvailableSpace(0) : newAvailableSize;
        }

        AdContextUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + sizeDownloaded + StringDecoder.decode("") + newAvailableSize + StringDecoder.decode("") + (newAvailableSize - oldAvailableSize), null);

        reportCleanup(oldAvailableSize, newAvailableSize, requiredSize, cleanDuration, delayDuration);

        if (newAvailableSize >= requiredSize) {
            if (null != callback) {
                callback.onDiskCleaned();
            }
            return true;
        } else {
            return false;
        }
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    private boolean isCleanupAllowed(DownloadSetting settings) {
        // Cleanup is off unless this setting is exactly 1.
        boolean enableCleanup = 1 == settings.optInt(StringDecoder.decode(""), 0);
        if (!enableCleanup) {
            return false;
        }
        // The default gap between cleanups is 10 minutes (600,000 ms). Because lastCleanTime
        // starts at 0, the first request passes the interval check.
        long cleanInterval = settings.optLong(StringDecoder.decode(""), 10 * 60 * 1000);

        boolean intervalAllowed = (System.currentTimeMillis() - DownloadTracker.getInstance().getLastCleanTime() >= cleanInterval);
        return intervalAllowed;
    }

    private void cleanUpExpired() {

        GlobalConfig.getDownloadStatusListener();

        CacheCleaner.cleanExpiredDownloads();
        CacheCleaner.cleanSuccessfulDownloads();
    }

    private long waitForDelay(DownloadSetting settings) {
        long delay = settings.optLong(StringDecoder.decode(""), 0);

        if (delay <= 0) {
            return 0;
        }

        // Caps the wait at 5 s, so a setting of 8000 sleeps for 5000 ms.
        if (delay > 5000) {
            delay = 5000;
        }

        AdContextUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(delay), null);

        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early, but the configured delay is still returned and
            // reported.
            e.printStackTrace();
        }

        AdContextUtils.log(StringDecoder.decode(""), StringDecoder.decode(""), null);

        return delay;
    }

    private void reportCleanup(long oldSize, long newSize, long threshold, long duration, long delayDuration) {
        DownloadInfo downloadModel = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(downloadId);

        if (null == downloadModel) {
            return;
        }

        // Success here needs strictly more than the threshold; for example, newSize 100 with
        // threshold 100 is reported as not successful.
        boolean success = newSize > threshold;

        try {
            // A reporting failure is printed and does not change the value cleanUpDisk returns.
            AdDownloadManager.getInstance().reportDownloadSpeedStats(downloadModel, oldSize, newSize, threshold, duration, delayDuration, success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
