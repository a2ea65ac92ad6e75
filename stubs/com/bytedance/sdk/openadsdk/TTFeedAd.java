package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.filter.bridge.VideoAdInfo;

/** Stand-in for the ad SDK's feed ad. */
public interface TTFeedAd extends TTNativeAd {
    interface VideoRewardListener {
        void onFeedRewardCountDown(int countDown);
    }

    interface VideoAdListener {
        void onVideoLoad(VideoAdInfo info);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdPaused(VideoAdInfo info);

        void onVideoAdStartPlay(VideoAdInfo info);

        void onVideoAdContinuePlay(VideoAdInfo info);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(VideoAdInfo info);
    }
}
