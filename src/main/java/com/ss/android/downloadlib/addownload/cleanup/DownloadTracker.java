/*
 * Process-wide state shared by the cleanup classes: the time of the last disk cleanup, cleanup
 * callbacks keyed by download URL, and per-URL counts. DiskSpaceCleaner reads and marks the clean
 * time, and DownloadCheckTask registers callbacks. Two static helpers delete a finished download's
 * file when a per-task setting allows it, starting either from an ad or from download info.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.crypto.StringDecoder;

public class DownloadTracker {

    /**
     * Created lazily by getInstance, and volatile for the double-checked locking there.
     */
    private static volatile DownloadTracker instance;
    /**
     * Epoch milliseconds of the last markCleanTime call. It stays 0 until the first cleanup, which
     * lets the first interval check pass.
     */
    private long lastCleanTime = 0;
    /**
     * Keyed by download URL, so a new put for the same URL replaces the earlier callback.
     */
    private ConcurrentHashMap<String, CleanupCallback> callbacks;
    private HashMap<String, Integer> counts;
    private List<String> pendingNames;

    public DownloadTracker() {
        callbacks = new ConcurrentHashMap<>();
        counts = new HashMap<>();
        pendingNames = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the stored count for the URL, or 0 for an empty URL or one never counted.
     */
    public int getCount(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return 0;
        }
        if (null == counts) {
            counts = new HashMap<>();
        }

        if (counts.containsKey(downloadUrl)) {
            return counts.get(downloadUrl);
        } else {
            return 0;
        }
    }

    public long getLastCleanTime() {
        return lastCleanTime;
    }

    public void markCleanTime() {
        lastCleanTime = System.currentTimeMillis();
    }

    /**
     * The unlocked check skips the lock once the instance exists, and the locked check stops two
     * threads from creating separate instances.
     */
    public static DownloadTracker getInstance() {
        if (null == instance) {
            synchronized (DownloadTracker.class) {
                if (null == instance) {
                    instance = new DownloadTracker();
                }
            }
        }

        return instance;
    }

    /**
     * An empty URL is ignored, so it can never carry a callback.
     */
    public void putCallback(String downloadUrl, CleanupCallback callback) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            callbacks.put(downloadUrl, callback);
        }
    }

    public void removeCallback(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            callbacks.remove(downloadUrl);
        }
    }

    @WorkerThread
    public static void deleteFinishedFile(AdInfo adModel) {
        // Ads with a non-positive ad id are skipped. The ad's extra flag is used as the downloader
        // task id.
        if (null != adModel && adModel.getAdId() > 0) {
            DownloadInfo downloadModel = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(adModel.getExtraFlag());
            if (null == downloadModel) {
                return;
            }

            deleteDownloadFile(downloadModel);
        }
    }

    @WorkerThread
    public static void deleteDownloadFile(DownloadInfo downloadInfo) {
        if (null == downloadInfo) {
            return;
        }

        // Deletion stays off while this task setting is 0.
        int switchOn = DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 0);
        if (0 == switchOn) {
            return;
        }

        try {
            // The path is the save path plus the name. Only the file is removed, and the
            // downloader's record is kept.
            String downloadFullPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (TextUtils.isEmpty(downloadFullPath)) {
                return;
            }

            File downloadedFile = new File(downloadFullPath);
            if (downloadedFile.isFile() && downloadedFile.exists()) {
                downloadedFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
