/*
 * Sends a query string through the global download callback and turns the reply into a Boolean for
 * TaskExecutor's chain. It hands the reply to DownloadCompliance for parsing and storage under the
 * held ad and download ids.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.TaskExecutor;

import java.util.HashMap;

import app.crypto.StringDecoder;

class ComplianceCallback implements TaskExecutor.Task<String, Boolean> {
    public final DownloadCompliance outer;
    public final long adId;public final long downloadId;


    public ComplianceCallback(DownloadCompliance compliance, long adId, long downloadId) {
        this.outer = compliance;
        this.adId = adId;
        this.downloadId = downloadId;
    }

    @Override
    public Boolean apply(String result) {
        // A one-element array lets the anonymous receiver set the result, which stays false unless
        // onReceiveValue stored a successful parse before the return.
        final boolean[] flag = {false};
        HashMap<String, Object> param = new HashMap<>();
        GlobalConfig.getDownloadCallback().sendEvent(StringDecoder.decode(""), result, param, new ReceiverValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                flag[0] = DownloadCompliance.storeQueryResult(outer, adId, downloadId, value);
            }
        });
        return flag[0];
    }
}
