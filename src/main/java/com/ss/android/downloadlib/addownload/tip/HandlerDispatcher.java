/*
 * Runs an ad download through a fixed, ordered list of intercept handlers and stops at the first
 * one that claims it, otherwise calling the fallback. One lazily created instance holds the list.
 * Before any handler runs, dispatch looks up the download record by task key or URL and goes on
 * only when the record's MIME type equals a configured value. A per-ad setting then decides
 * whether all handlers may run or only DirectDownloadHandler.
 */
package com.ss.android.downloadlib.addownload.tip;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

public class HandlerDispatcher {
    private static HandlerDispatcher instance;
    private List<InterceptHandler> handlers;
    /**
     * Order matters: dispatch walks this list front to back, so RecentDownloadHandler is asked
     * before the threshold handlers.
     */
    private HandlerDispatcher() {
        handlers = new ArrayList<>();
        handlers.add(new RecentDownloadHandler());
        handlers.add(new DirectDownloadHandler());
        handlers.add(new PercentThresholdHandler());
        handlers.add(new SizeThresholdHandler());
    }

    public static HandlerDispatcher getInstance() {
        if (instance == null) {
            synchronized (HandlerDispatcher.class) {
                if (instance == null) {
                    instance = new HandlerDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * fallback must be non-null, since it is called on every early exit, even when adInfo is null;
     * a handler that returns true takes over, and no fallback is called here.
     */
    public void dispatch(AdInfo adInfo, int interceptFlag, InterceptFallback fallback) {
        if (handlers == null || handlers.size() == 0 || adInfo == null) {
            fallback.onFallback(adInfo);return;
        }
        DownloadInfo downloadInfo;
        // A non-empty second task key takes priority over the URL lookup.
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = DownloadCore.getInstance(null).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadCore.getInstance(null).queryDownloadInfoByUrl(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null || !StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
            fallback.onFallback(adInfo);
            return;
        }
        // With the setting absent or not 1, only DirectDownloadHandler may claim; the other three
        // are skipped.
        boolean enable = DownloadSetting.obtain(adInfo.getExtraFlag()).optInt(StringDecoder.decode(""), 0) == 1;
        for (InterceptHandler handler : handlers) {
            if (!enable && !(handler instanceof DirectDownloadHandler)) {
                continue;
            }
            if (handler.handle(adInfo, interceptFlag, fallback)) {
                return;
            }
        }
        fallback.onFallback(adInfo);
    }

}
