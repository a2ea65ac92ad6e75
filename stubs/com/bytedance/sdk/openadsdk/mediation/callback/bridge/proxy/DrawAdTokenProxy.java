package com.bytedance.sdk.openadsdk.mediation.callback.bridge.proxy;

import com.bykv.vk.openvk.api.proto.Bridge;

/** Stand-in for the ad SDK's draw-ad token proxy over a bridge. */
public class DrawAdTokenProxy {
    public final Bridge bridge;

    public DrawAdTokenProxy(Bridge bridge) {
        this.bridge = bridge;
    }
}
