/*
 * Process-wide static registry for the download library's pluggable components: host code installs
 * them through setters, and other classes read them through static getters. Several getters lazily
 * create a default (an empty listener, the default starter, a default config) on first call so
 * callers receive a non-null object, while others return null until set. isInitialized tells
 * whether five specific components are present, and getExtraJson supplies the host's JSON of extra
 * settings that other classes read their flags from. None of the fields are guarded by locks.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.AppConfig;
import com.ss.android.download.api.config.ClickListener;
import com.ss.android.download.api.config.DownloadCallback;
import com.ss.android.download.api.config.DownloadConfigExtra;
import com.ss.android.download.api.config.DownloadEventConfig;
import com.ss.android.download.api.config.DownloadLogger;
import com.ss.android.download.api.config.DownloadModelConfig;
import com.ss.android.download.api.config.DownloadStarter;
import com.ss.android.download.api.config.DownloadStatusListener;
import com.ss.android.download.api.config.EventConfig;
import com.ss.android.download.api.config.EventSettings;
import com.ss.android.download.api.config.ExceptionListener;
import com.ss.android.download.api.config.ExtraProvider;
import com.ss.android.download.api.config.NetworkConfig;
import com.ss.android.download.api.config.SdkConfig;
import com.ss.android.download.api.config.SecurityConfig;
import com.ss.android.download.api.config.StatusListener;
import com.ss.android.download.api.impl.DefaultClickListener;
import com.ss.android.download.api.impl.DefaultDownloadStarter;
import com.ss.android.download.api.model.AdDownloadConfig;
import com.ss.android.download.api.monitor.ExceptionHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.listener.AppDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class GlobalConfig {

    /**
     * Returned by getExtraJson whenever no provider JSON is available; every caller gets this same
     * mutable instance, so anything written into it is seen by all later reads.
     */
    public static final JSONObject emptyExtra = new JSONObject();
    /**
     * Holds the application context, never the caller's own context; filled by initContext or
     * setAppContext.
     */
    private static Context appContext;
    private static DownloadConfigExtra downloadConfigExtra;
    private static EventConfig eventConfig;
    private static AdDownloadConfig adDownloadConfig;
    private static SdkConfig sdkConfig;
    private static EventSettings defaultEventConfig;
    private static ExtraProvider extraProvider;
    private static ExceptionListener exceptionListener;
    private static ClickListener clickListener;
    private static DownloadCallback downloadCallback;
    private static DownloadStarter downloadStarter;
    private static DownloadStatusListener downloadStatusListener;
    private static StatusListener statusListener;
    private static AppDownloadListener appDownloadListener;
    private static DownloadLogger downloadLogger;
    private static SecurityConfig securityConfig;
    private static AppConfig appConfig;
    private static DownloadEventConfig downloadEventConfig;
    private static DownloadModelConfig downloadModelConfig;
    private static NetworkConfig networkConfig;
    private static ExceptionHandler exceptionHandler;

    public static StatusListener getStatusListener() {
        return statusListener;
    }

    public static DownloadEventConfig getDownloadEventConfig() {
        return downloadEventConfig;
    }

    public static EventConfig getEventConfig() {
        return eventConfig;
    }

    public static void setEventConfig(@NonNull EventConfig eventConfig) {
        GlobalConfig.eventConfig = eventConfig;
    }

    @Nullable
    public static AppConfig getDownloadModelConfig() {
        return appConfig;
    }

    public static DownloadModelConfig getClickListener() {
        return downloadModelConfig;
    }

    @NonNull
    public static EventSettings getDefaultEventConfig() {
        // Creates an empty anonymous EventSettings on first call and returns that same instance
        // afterwards.
        if (defaultEventConfig == null) {
            defaultEventConfig = new EventSettings() {
            };
        }
        return defaultEventConfig;
    }

    @NonNull
    public static ExceptionListener getDefaultExtraConfig() {
        // Same lazy pattern for an empty ExceptionListener; DownloadStatusHandler calls this after
        // a successful check.
        if (exceptionListener == null) {
            exceptionListener = new ExceptionListener() {
            };
        }
        return exceptionListener;
    }

    @NonNull
    public static ClickListener getDefaultClickListener() {
        if (clickListener == null) {
            clickListener = new DefaultClickListener();
        }
        return clickListener;
    }

    @NonNull
    public static DownloadStarter getDownloadStarter() {
        // Falls back to DefaultDownloadStarter; a later setDownloadStarter call replaces it for
        // all following reads.
        if (downloadStarter == null) {
            downloadStarter = new DefaultDownloadStarter();
        }
        return downloadStarter;
    }

    public static void setDownloadStarter(@NonNull DownloadStarter downloadStarter) {
        GlobalConfig.downloadStarter = downloadStarter;
    }

    public static void setDownloadCallback(@NonNull DownloadCallback downloadCallback) {
        GlobalConfig.downloadCallback = downloadCallback;
    }

    public static void setClickListener(@NonNull ClickListener clickListener) {
        GlobalConfig.clickListener = clickListener;
    }

    public static void setExtraProvider(@NonNull ExtraProvider extraProvider) {
        GlobalConfig.extraProvider = extraProvider;
    }

    public static void setAdDownloadConfig(@NonNull AdDownloadConfig adDownloadConfig) {
        GlobalConfig.adDownloadConfig = adDownloadConfig;
    }

    public static void setDownloadConfigExtra(@NonNull DownloadConfigExtra downloadConfigExtra) {
        GlobalConfig.downloadConfigExtra = downloadConfigExtra;
    }

    @Nullable
    public static DownloadConfigExtra getDownloadConfigExtra() {
        return downloadConfigExtra;
    }

    @NonNull
    public static AdDownloadConfig getAdDownloadConfig() {
        if (adDownloadConfig == null) {
            // A config built with the builder's defaults when the host has set none.
            adDownloadConfig = new AdDownloadConfig.Builder().build();
        }
        return adDownloadConfig;
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @NonNull
    public static JSONObject getExtraJson() {
        // The provider is queried twice, once for the null check and once for the value. Without a
        // provider, or when it returns null, callers get emptyExtra and their opt calls return
        // their defaults.
        if (extraProvider != null && extraProvider.getExtraJson() != null) {
            return extraProvider.getExtraJson();
        }
        return emptyExtra;
    }

    public static Context getContext() {
        // Throws until initContext or setAppContext has stored a context.
        if (appContext == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return appContext;
    }

    public static void initContext(Context context) {
        // Strict setter: throws on a null context or one without an application context, and
        // replaces any context stored earlier.
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        appContext = context.getApplicationContext();
    }

    @NonNull
    public static ExceptionHandler getExceptionHandler() {
        if (exceptionHandler == null) {
            // The default handler discards every exception and message.
            exceptionHandler = new ExceptionHandler() {
                @Override
                public void handleException(Throwable throwable, String msg) {

                }
            };
        }
        return exceptionHandler;
    }

    public static DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public static void setAppContext(Context context) {
        // Lenient setter: only the first non-null application context is kept, and null input is
        // ignored without error.
        if (appContext == null && context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static String getFixedString() {
        return StringDecoder.decode("");
    }

    public static SecurityConfig getDownloadLogger() {
        return securityConfig;
    }

    public static DownloadStatusListener getDownloadStatusListener() {
        return downloadStatusListener;
    }

    @NonNull
    public static DownloadLogger getDefaultExtraProvider() {
        if (downloadLogger == null) {
            downloadLogger = new DownloadLogger() {
            };
        }
        return downloadLogger;
    }

    @NonNull
    public static NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public static boolean isInitialized() {
        // True only when these five fields have all been set to non-null values.
        return eventConfig != null && downloadCallback != null &&
                extraProvider != null && downloadConfigExtra != null
                && networkConfig != null;
    }

    public static void setNetworkConfig(NetworkConfig networkConfig) {
        GlobalConfig.networkConfig = networkConfig;
    }

    public static void pauseDownloadByTag(String tag) {
        AppDownloadManager.getInstance().pauseDownloadByTag(tag);
    }

    public static void setExceptionHandler(ExceptionHandler exceptionHandler) {
        GlobalConfig.exceptionHandler = exceptionHandler;
    }

    /**
     * 获取默认下载路径，出错时返回 null
     */
    public static String getDownloadPath() {
        try {
            // On Android 10 or later, an app targeting 29 without legacy storage, or targeting
            // above 29, uses its app-specific Downloads directory; for example, a target of 30 on
            // Android 11 takes that branch. Otherwise the path is the external storage root plus a
            // folder name read from the extra JSON. Any Throwable, including a missing context or
            // a null directory, yields null.
            int sdkVersion = getContext().getApplicationInfo().targetSdkVersion;
            // Environment.isExternalStorageLegacy exists only from API 29, so it is reached only
            // behind this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if ((sdkVersion == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) || sdkVersion > Build.VERSION_CODES.Q) {
                    return getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                }
            }
            return Environment.getExternalStorageDirectory().getPath() + File.separator + GlobalConfig.getExtraJson().optString(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable throwable) {
            return null;
        }

    }

    public static AppDownloadListener getAppDownloadListener() {
        if (appDownloadListener == null) {
            // A no-op listener created on first use and reused afterwards.
            appDownloadListener = new AppDownloadListener() {
                @Override
                public void onDownloadResult(DownloadInfo downloadInfo, BaseException e, int i) {

                }
            };
        }
        return appDownloadListener;
    }
}
