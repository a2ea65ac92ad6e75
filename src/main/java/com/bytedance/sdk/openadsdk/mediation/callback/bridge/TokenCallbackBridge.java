/*
 * Adapts an IMediationDrawAdTokenCallback to the Bridge call protocol, using ids 270029 and
 * 270030. On success, the token String from slot 0 and the slot-1 Bridge, wrapped in a
 * DrawAdTokenProxy, go to onAdTokenLoaded. On failure, the int code from slot 0 and the String
 * message from slot 1 go to onAdTokenLoadedFail. Every call returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationDrawAdTokenCallback;
import com.bytedance.sdk.openadsdk.mediation.callback.bridge.proxy.DrawAdTokenProxy;

public class TokenCallbackBridge implements Bridge {
    private final IMediationDrawAdTokenCallback listener;
    private ValueSet valueSet;

    public TokenCallbackBridge(IMediationDrawAdTokenCallback mediationSimpleDrawAdTokenCallback) {
        this.listener = mediationSimpleDrawAdTokenCallback;
        this.valueSet = EmptyValueSet.EMPTY;
    }

    @Override
    public <T> T call(int callId, ValueSet args, Class<T> ret) {
        IMediationDrawAdTokenCallback mediationSimpleDrawAdTokenCallback = this.listener;
        // With no callback, every id is ignored.
        if (mediationSimpleDrawAdTokenCallback == null) {
            return null;
        }
        switch (callId) {
            case 270029: {
                String token = args.objectValue(0, String.class);
                DrawAdTokenProxy tokenProxy = new DrawAdTokenProxy(args.objectValue(1, Bridge.class));
                mediationSimpleDrawAdTokenCallback.onAdTokenLoaded(token, tokenProxy);
            }
            break;
            case 270030: {
                int code = args.intValue(0);
                String message = args.objectValue(1, String.class);
                mediationSimpleDrawAdTokenCallback.onAdTokenLoadedFail(code, message);
            }
            break;
            // Unrecognised ids fall through without a callback.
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
