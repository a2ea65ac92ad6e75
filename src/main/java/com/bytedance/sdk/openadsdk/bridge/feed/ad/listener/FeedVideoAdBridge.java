/*
 * Dispatches numbered Bridge call events to a feed video ad listener's callbacks. Payloads arrive
 * in a ValueSet indexed from 0. Playback-state events wrap the Bridge at index 0 in a fresh
 * VideoAdInfo, while the error and progress events read two numbers. Every call returns null, and
 * the bridge exposes only an empty value set.
 */
package com.bytedance.sdk.openadsdk.bridge.feed.ad.listener;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.filter.bridge.VideoAdInfo;

public class FeedVideoAdBridge implements Bridge {

  private final TTFeedAd.VideoAdListener listener;
  private ValueSet valueSet;

  public FeedVideoAdBridge(TTFeedAd.VideoAdListener listener) {
    this.listener = listener;
    this.valueSet = EmptyValueSet.EMPTY;
  }

  @Override
  public <T> T call(int type, ValueSet obj, Class<T> clazz) {
    if (listener == null) return null;

    // Codes outside these seven match no case and are ignored rather than failing.
    switch (type) {
      case 161101: {
        VideoAdInfo info = new VideoAdInfo(obj.objectValue(0, Bridge.class));
        listener.onVideoLoad(info);
        break;
      }
      case 161102: {
        int errCode = obj.intValue(0);
        int extraCode = obj.intValue(1);
        listener.onVideoError(errCode, extraCode);
        break;
      }
      case 161103: {
        VideoAdInfo info = new VideoAdInfo(obj.objectValue(0, Bridge.class));
        listener.onVideoAdPaused(info);
        break;
      }
      case 161104: {
        VideoAdInfo info = new VideoAdInfo(obj.objectValue(0, Bridge.class));
        listener.onVideoAdStartPlay(info);
        break;
      }
      case 161105: {
        VideoAdInfo info = new VideoAdInfo(obj.objectValue(0, Bridge.class));
        listener.onVideoAdContinuePlay(info);
        break;
      }
      case 161106: {
        // Index 0 holds the current position and index 1 the total duration, both read as longs,
        // in the order onProgressUpdate takes them.
        long current = obj.longValue(0);
        long duration = obj.longValue(1);
        listener.onProgressUpdate(current, duration);
        break;
      }
      case 161107: {
        VideoAdInfo info = new VideoAdInfo(obj.objectValue(0, Bridge.class));
        listener.onVideoAdComplete(info);
        break;
      }
    }
    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }
}
