package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.callback.bridge.proxy.DrawAdTokenProxy;

/** Stand-in for the ad SDK's draw-ad token callback. */
public interface IMediationDrawAdTokenCallback {
    void onAdTokenLoaded(String token, DrawAdTokenProxy ad);

    void onAdTokenLoadedFail(int code, String message);
}
