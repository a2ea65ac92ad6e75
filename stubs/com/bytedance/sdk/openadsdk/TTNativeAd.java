package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** Stand-in for the ad SDK's native ad. */
public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdShow(TTNativeAd ad);
    }

    Map<String, Object> getMediaExtraInfo();
}
