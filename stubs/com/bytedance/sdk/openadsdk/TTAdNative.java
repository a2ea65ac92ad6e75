package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK's ad loader. */
public interface TTAdNative {
    interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout);
}
