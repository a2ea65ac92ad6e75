package com.bytedance.sdk.openadsdk.mediation.callback.bridge.proxy;

import com.bykv.vk.openvk.api.proto.Bridge;

/** Stand-in for the ad SDK's native-ad token proxy over a bridge. */
public class NativeAdTokenProxy {
    public final Bridge bridge;

    public NativeAdTokenProxy(Bridge bridge) {
        this.bridge = bridge;
    }
}
