/*
 * Turns raw download progress into displayed progress along a square-root curve when two
 * per-download settings are both 1; otherwise values pass through unchanged. Byte counts are first
 * turned into a percent, curved, then mapped back to bytes, and applyScaledProgress writes that
 * result into a DownloadShortInfo in place.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

/**
 * 下载进度展示辅助类。
 */
public class DownloadProgressHelper {

    /**
     * 根据 downloadId 对原始进度百分比做计算，未开启时原样返回。
     *
     * @param downloadId 下载任务 id
     * @param progress   原始进度百分比，0~100
     * @return 对外展示用的进度百分比
     */
    public static int computeScaledPercent(int downloadId, int progress) {
        // 0 and 100 pass through so the ends stay exact. For 1 to 99 the result is never below the
        // input: 25 gives sqrt(25)*10 = 50, 1 gives 10, 99 gives 99.49 truncated to 99.
        if (progress > 0 && progress < 100 && isScaleEnabled(downloadId)) {
            return (int) (Math.sqrt(progress) * 10.0D);
        }
        return progress;
    }

    /**
     * 根据原始已下载字节数与总字节数，返回对外展示用的已下载字节数。
     *
     * @param downloadId       下载任务 id
     * @param originalBytes    原始已下载字节数
     * @param totalBytes       原始总字节数
     * @return 对外展示用的已下载字节数
     */
    public static long computeScaledBytes(int downloadId, long originalBytes, long totalBytes) {
        if (!isScaleEnabled(downloadId)) {
            return originalBytes;
        }
        // No bytes yet reports 0; an unknown or zero total returns the raw count, which also
        // avoids dividing by zero below.
        if (originalBytes <= 0L) {
            return 0L;
        }
        if (totalBytes <= 0L) {
            return originalBytes;
        }

        // Integer division floors the percent. Example: 300 of 1000 bytes is 30%, curved to
        // sqrt(30)*10 = 54.77 truncated to 54, giving 540 bytes.
        long originalPercent = originalBytes * 100L / totalBytes;
        int scaledPercent = computeScaledPercent(downloadId, (int) originalPercent);
        return totalBytes * (long) scaledPercent / 100L;
    }

    /**
     * 对外回调中的 DownloadShortInfo 做原地数值调整。
     *
     * @param downloadShortInfo 下载简要信息
     * @return 修改后的 DownloadShortInfo
     */
    public static DownloadShortInfo applyScaledProgress(DownloadShortInfo downloadShortInfo) {
        // The long id is cast to int for the settings lookup; totalBytes is left untouched.
        if (downloadShortInfo != null && isScaleEnabled((int) downloadShortInfo.id)) {
            downloadShortInfo.currentBytes = computeScaledBytes((int) downloadShortInfo.id, downloadShortInfo.currentBytes, downloadShortInfo.totalBytes);
        }
        return downloadShortInfo;
    }


    private static boolean isScaleEnabled(int downloadId) {
        // Each key defaults to 0 when absent, so scaling is on only when both read exactly 1.
        return DownloadSetting.obtain(downloadId).optInt(StringDecoder.decode(""), 0) == 1
                && DownloadSetting.obtain(downloadId).optInt(StringDecoder.decode(""), 0) == 1;
    }
}
