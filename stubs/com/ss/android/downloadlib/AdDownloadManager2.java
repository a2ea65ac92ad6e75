package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.addownload.AdDownloadController2;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad download SDK's registry of download controllers, by download url. */
public class AdDownloadManager2 {
    private static final AdDownloadManager2 INSTANCE = new AdDownloadManager2();
    private final Map<String, AdDownloadController2> controllers = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdDownloadManager2 getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The controller of url, made when there is none yet. */
    public synchronized AdDownloadController2 obtainController(String url) {
        AdDownloadController2 controller = controllers.get(url);
        if (controller == null) {
            controller = new AdDownloadController2();
            controllers.put(url, controller);
        }
        return controller;
    }

    public AdDownloadController2 findControllerByUrl(String url) {
        return url == null ? null : controllers.get(url);
    }

    public AdDownloadController2 getControllerByUrl(String url) {
        return findControllerByUrl(url);
    }

    public void bindDownloadInfo(DownloadInfo info, String packageName) {
        if (info != null && packageName != null) {
            info.setPackageName(packageName);
        }
    }

    public void handleDownloadResult(DownloadInfo info, String packageName) {
        AdDownloadController2 controller = info == null ? null : findControllerByUrl(info.getUrl());
        if (controller != null) {
            controller.notifyInstalled();
        }
    }

    public void handleDownloadError(DownloadInfo info, BaseException e, String extra) {
    }

    public void handleDownloadFailed(DownloadInfo info) {
    }
}
