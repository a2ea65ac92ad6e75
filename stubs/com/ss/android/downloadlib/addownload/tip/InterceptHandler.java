package com.ss.android.downloadlib.addownload.tip;

import com.ss.android.downloadad.api.info.AdInfo;

/** Stand-in for the ad download SDK's tip handler: true when it took the click. */
public interface InterceptHandler {
    boolean handle(AdInfo adInfo, int interceptFlag, InterceptFallback fallback);
}
