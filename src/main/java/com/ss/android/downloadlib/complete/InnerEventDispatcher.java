/*
 * Forwards downloader-internal monitoring events as ad events. Both callbacks resolve the
 * DownloadInfo by id and its AdInfo from AdDownloadCache, and drop the event if either is missing.
 * onEvent may enrich the payload first, while onUnityEvent passes its JSON through unchanged.
 */
package com.ss.android.downloadlib.complete;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class InnerEventDispatcher implements InnerEventListener {
    @Override
    public void onEvent(int innerId, String extra, JSONObject params) {
        DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(innerId);
        if (downloadInfo == null) {
            return;
        }
        AdInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel == null) {
            return;
        }
        // The payload is wrapped, filled with download details and tagged with the ad id only for
        // one specific event name; every other event is forwarded with params as given.
        if (StringDecoder.decode("").equals(extra)) {
            // The wrapped result replaces params, so the enriched object is the one sent below.
            params = PackageUtils2.wrapJson(params);
            AdDownloadManager.fillDownloadInfo(params, downloadInfo);
            PackageUtils2.putJsonSafely(params, StringDecoder.decode(""), adModel.getAdId());
        }
        AdEventReporter.getInstance().sendEventWithExtra(extra, params, adModel);
    }

    @Override
    public void onUnityEvent(int innerId, String unityEventType, JSONObject extra) {
        DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(innerId);
        if (downloadInfo == null) {
            return;
        }
        AdInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel == null) {
            return;
        }

        AdEventReporter.getInstance().sendEventWithParams(unityEventType, extra, adModel);
    }
}
