/*
 * Forwards reward countdown events from the Bridge call interface to a feed video reward listener.
 * It reads the countdown integer at index 0 of the incoming value set and exposes only an empty
 * value set of its own.
 */
package com.bytedance.sdk.openadsdk.bridge.feed.ad.listener;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class FeedRewardBridge implements Bridge {

  private final TTFeedAd.VideoRewardListener listener;
  private ValueSet valueSet;

  public FeedRewardBridge(TTFeedAd.VideoRewardListener listener) {
    this.listener = listener;
    this.valueSet = EmptyValueSet.EMPTY;
  }

  @Override
  public <T> T call(int type, ValueSet obj, Class<T> clazz) {
    // A null listener turns every call into a no-op returning null.
    if (listener == null) return null;
    {
      if (type == 163101) {
        int countDown = obj.intValue(0);
        listener.onFeedRewardCountDown(countDown);
      }
    }
    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }
}
