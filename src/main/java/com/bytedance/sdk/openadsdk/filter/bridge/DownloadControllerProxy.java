/*
 * Sends download control requests over a Bridge: each method passes a fixed call code with an
 * empty value set and ignores the reply.
 */
package com.bytedance.sdk.openadsdk.filter.bridge;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.DownloadStatusController;

/**
 * 主动控制 Download 动作，Bridge代理类
 */
public class DownloadControllerProxy implements DownloadStatusController {

    private final Bridge bridge;

    public DownloadControllerProxy(Bridge bridge) {
        // A null bridge is replaced by EMPTY_BRIDGE, so both methods can call it without a null
        // check.
        this.bridge = bridge == null ? EmptyValueSet.EMPTY_BRIDGE : bridge;
    }

    @Override
    public void changeDownloadStatus() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        bridge.call(222101, builder.build(), Void.class);
    }

    @Override
    public void cancelDownload() {
        EmptyValueSet builder = EmptyValueSet.create(0);
        bridge.call(222102, builder.build(), Void.class);
    }

}
