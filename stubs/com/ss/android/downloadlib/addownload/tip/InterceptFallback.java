package com.ss.android.downloadlib.addownload.tip;

import com.ss.android.downloadad.api.info.AdInfo;

/** Stand-in for the ad download SDK's tip fallback: the download goes on as if no tip was shown. */
public interface InterceptFallback {
    void onFallback(AdInfo adInfo);
}
