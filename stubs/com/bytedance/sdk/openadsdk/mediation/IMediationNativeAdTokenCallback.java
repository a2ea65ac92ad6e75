package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.callback.bridge.proxy.NativeAdTokenProxy;

/** Stand-in for the ad SDK's native-ad token callback. */
public interface IMediationNativeAdTokenCallback {
    void onAdTokenLoaded(String token, NativeAdTokenProxy ad);

    void onAdTokenLoadedFail(int code, String message);
}
