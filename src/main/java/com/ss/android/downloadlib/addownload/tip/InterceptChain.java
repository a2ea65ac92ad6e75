/*
 * Passes an ad download first to RecentDownloadHandler and then to a fixed list of listener
 * handlers that also receive a delete callback, calling the fallback when none claims it. One
 * lazily built instance owns the list. The download record is looked up by task key or URL, then
 * through Downloader using the ad's extra flag. The chain runs only when that record's MIME type
 * equals a configured value. Otherwise, or when no download record is found, the fallback is
 * called.
 */
package com.ss.android.downloadlib.addownload.tip;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.install.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

/*
依次交给各拦截器处理，均未拦截时走降级回调
 */
public class InterceptChain {

    private static InterceptChain instance;
    private List<ListenerInterceptHandler> handlers;

    /**
     * PrimaryListenerHandler is asked first; ProgressSizeHandler and DownloadProgressTipHandler
     * see the download only if the handlers before them return false.
     */
    private InterceptChain() {
        handlers = new ArrayList<>();
        handlers.add(new PrimaryListenerHandler());
        handlers.add(new ProgressSizeHandler());
        handlers.add(new DownloadProgressTipHandler());
    }

    public static InterceptChain getInstance() {
        if (instance == null) {
            synchronized (HandlerDispatcher.class) {
                if (instance == null) {
                    instance = new InterceptChain();
                }
            }
        }
        return instance;
    }

    /**
     * @param adInfo         下载任务相关信息
     * @param interceptFlag  透传给 handler
     * @param fallback       降级回调，拦截器内使用
     * @param deleteCallback 删除回调，拦截器内使用
     */
    public void dispatch(AdInfo adInfo, int interceptFlag, InterceptFallback fallback, DeleteCallback deleteCallback) {
        // fallback must be non-null because it is called here even when adInfo is null.
        if (handlers == null || handlers.size() == 0 || adInfo == null) {
            fallback.onFallback(adInfo);
            return;
        }
        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = DownloadCore.getInstance(GlobalConfig.getContext()).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadCore.getInstance(GlobalConfig.getContext()).queryDownloadInfoByUrl(adInfo.getDownloadUrl());
        }
        // Second lookup: if neither DownloadCore query found a record, the ad's extra flag is
        // passed to Downloader.getDownloadInfo.
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(adInfo.getExtraFlag());
        }
        // fall back when the mime type does not match
        if (downloadInfo == null || !StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
            fallback.onFallback(adInfo);
            return;
        }
        // A new RecentDownloadHandler is built on each call and runs ahead of the list, with no
        // per-ad enable check around it; it has no fields, so a fresh instance acts the same as a
        // shared one.
        if (new RecentDownloadHandler().handle(adInfo, interceptFlag, fallback)) {
            return;
        }
        for (ListenerInterceptHandler handler : handlers) {
            // The delete callback is passed through unchanged; the handler decides whether to use
            // it.
            if (handler.handle(adInfo, interceptFlag, fallback, deleteCallback)) {
                return;
            }
        }
        fallback.onFallback(adInfo);
    }
}
