package com.ss.android.downloadlib.addownload.tip;

import com.ss.android.downloadad.api.info.AdInfo;

/** Stand-in for the ad download SDK's direct-download tip: it has no tip of its own to show. */
public class DirectDownloadHandler implements InterceptHandler {
    @Override
    public boolean handle(AdInfo adInfo, int interceptFlag, InterceptFallback fallback) {
        return false;
    }
}
