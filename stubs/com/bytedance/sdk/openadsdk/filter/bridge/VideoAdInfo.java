package com.bytedance.sdk.openadsdk.filter.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;

/** Stand-in for the ad SDK's video info proxy over a bridge. */
public class VideoAdInfo {
    public final Bridge bridge;

    public VideoAdInfo(Bridge bridge) {
        this.bridge = bridge;
    }
}
