package com.ss.android.downloadlib.addownload.tip;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.install.DeleteCallback;

/** Stand-in for the ad download SDK's tip handler with a delete choice. */
public interface ListenerInterceptHandler {
    boolean handle(AdInfo adInfo, int interceptFlag, InterceptFallback fallback, DeleteCallback deleteCallback);
}
