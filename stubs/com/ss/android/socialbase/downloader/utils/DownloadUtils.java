/*
 * Network checks read the active connection through the app context and answer false when there is
 * no context or no connection; file checks compare only the target path and its length.
 */
package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.Closeable;
import java.io.File;

import util.Md5Util;

/** Stand-in for the downloader core's helpers. */
public class DownloadUtils {
    /** Engine error codes: 1006 and 1049 mean no space; the rest of 1000..1099 are network errors. */
    public static boolean isInsufficientSpaceError(BaseException e) {
        return e != null && (e.getErrorCode() == 1006 || e.getErrorCode() == 1049);
    }

    public static boolean isNetworkError(BaseException e) {
        return e != null && e.getErrorCode() >= 1000 && e.getErrorCode() < 1100 && !isInsufficientSpaceError(e);
    }

    public static boolean isWaitWifiAndInNet(BaseException e, DownloadInfo info) {
        // The exception is not read: only the task's Wi-Fi-only flag and the current network
        // decide.
        return info != null && info.isOnlyWifi() && isNetworkConnected(DownloadComponentManager.getAppContext()) && !isWifi(DownloadComponentManager.getAppContext());
    }

    public static boolean isNoWifiAndInNet() {
        Context context = DownloadComponentManager.getAppContext();
        return isNetworkConnected(context) && !isWifi(context);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isFileDownloaded(DownloadInfo info) {
        return info != null && info.getTargetFilePath() != null && new File(info.getTargetFilePath()).length() == info.getTotalBytes();
    }

    public static boolean isDownloadSuccessAndFileNotExist(int status, String savePath, String name) {
        return status == -3 && (savePath == null || name == null || !new File(savePath, name).exists());
    }

    public static boolean getBoolean(Object value, boolean defaultValue) {
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static int getInt(Object value, int defaultValue) {
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static String getString(Object value, String defaultValue) {
        return value instanceof String ? (String) value : defaultValue;
    }

    public static boolean isMd5Valid(int md5Status) {
        return md5Status == 0;
    }

    public static long getAvailableSpaceBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDownloadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String md5Hex(String text) {
        return text == null ? null : Md5Util.md5(text);
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
