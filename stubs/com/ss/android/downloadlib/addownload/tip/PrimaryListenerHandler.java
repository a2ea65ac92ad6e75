package com.ss.android.downloadlib.addownload.tip;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.install.DeleteCallback;

/** Stand-in for the ad download SDK's first tip of the chain: it has no tip of its own to show. */
public class PrimaryListenerHandler implements ListenerInterceptHandler {
    @Override
    public boolean handle(AdInfo adInfo, int interceptFlag, InterceptFallback fallback, DeleteCallback deleteCallback) {
        return false;
    }
}
