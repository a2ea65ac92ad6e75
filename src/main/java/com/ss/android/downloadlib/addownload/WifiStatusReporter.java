/*
 * Forwards reserve-wifi status changes to the ad event reporter as a single event whose JSON holds
 * the error code and the status. Whatever findAdModel returns for the info is passed on without a
 * null check.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiStatusReporter implements IReserveWifiStatusListener {
    @Override
    public void onStatusChanged(DownloadInfo info, int status, int errorCode) {
        final AdInfo adInfo = AdDownloadCache.getInstance().findAdModel(info);
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the event is still sent with whatever values
            // were stored.
            jsonObject.putOpt(StringDecoder.decode(""), errorCode);
            jsonObject.putOpt(StringDecoder.decode(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jsonObject, adInfo);
    }
}
