/*
 * Adapts an IMediationNativeAdTokenCallback to the Bridge call protocol for token loading. Id
 * 270026 reports success: slot 0 holds the token String and slot 1 holds a Bridge, which is
 * wrapped in a NativeAdTokenProxy before both reach onAdTokenLoaded. Id 270027 reports failure
 * with an int code and a String message. Other ids and a null callback do nothing, and every call
 * returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationNativeAdTokenCallback;
import com.bytedance.sdk.openadsdk.mediation.callback.bridge.proxy.NativeAdTokenProxy;

public class NativeTokenCallbackBridge implements Bridge {
    private final IMediationNativeAdTokenCallback listener;
    private ValueSet valueSet;

    public NativeTokenCallbackBridge(IMediationNativeAdTokenCallback mediationNativeAdTokenCallback) {
        this.listener = mediationNativeAdTokenCallback;
        this.valueSet = EmptyValueSet.EMPTY;
    }

    @Override
    public <T> T call(int callId, ValueSet args, Class<T> ret) {
        IMediationNativeAdTokenCallback mediationNativeAdTokenCallback = this.listener;
        if (mediationNativeAdTokenCallback == null) {
            return null;
        }
        switch (callId) {
            case 270026: {
                String token = args.objectValue(0, String.class);
                // Each success call wraps the slot-1 Bridge in a fresh proxy, so the callback gets
                // a typed wrapper instead of the raw Bridge.
                NativeAdTokenProxy tokenProxy = new NativeAdTokenProxy(args.objectValue(1, Bridge.class));
                mediationNativeAdTokenCallback.onAdTokenLoaded(token, tokenProxy);
            }
            break;
            case 270027: {
                int code = args.intValue(0);
                String message = args.objectValue(1, String.class);
                mediationNativeAdTokenCallback.onAdTokenLoadedFail(code, message);
            }
            break;
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
