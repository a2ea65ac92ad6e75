/*
 * Answers Bridge queries about a preload request by reading from an IMediationPreloadRequestInfo.
 * Id 271044 returns the ad type, 271045 returns the ad slot and 271046 returns the prime rit list.
 * Unlike the callback bridges, call returns data here. Unknown ids or a null requestInfo yield
 * null.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;

public class PreloadInfoBridge implements Bridge {
    private final IMediationPreloadRequestInfo requestInfo;
    private ValueSet valueSet;

    public PreloadInfoBridge(IMediationPreloadRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        this.valueSet = EmptyValueSet.EMPTY;
    }

    @Override
    public <T> T call(int callId, ValueSet args, Class<T> ret) {
        IMediationPreloadRequestInfo requestInfo = this.requestInfo;
        if (requestInfo == null) {
            return null;
        }
        switch (callId) {
            case 271044: {
                // The ret class is never consulted, and the result is cast unchecked to T, so the
                // caller must ask for the matching type.
                return (T) Integer.class.cast(requestInfo.getAdType());
            }
            case 271045: {
                return (T) requestInfo.getAdSlot();
            }
            case 271046: {
                return (T) requestInfo.getPrimeRitList();
            }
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
