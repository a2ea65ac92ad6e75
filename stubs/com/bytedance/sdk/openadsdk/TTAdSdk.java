package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK (the ad service is not rebuilt): it has no ad to give, so every load
 * reports failure to the caller's listener on the main thread.
 */
public class TTAdSdk {
    public static final int NO_AD = -1;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad"));
                        }
                    });
                }
            };
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
