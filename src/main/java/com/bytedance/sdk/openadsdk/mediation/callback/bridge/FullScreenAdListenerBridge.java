/*
 * Adapts an IMediationInterstitialFullAdListener to the Bridge call protocol, turning each call id
 * from 131101 to 131110 into one listener callback. Most ids carry no arguments. The show-failure
 * id reads an int code from slot 0 and a String message from slot 1, and the reward id reads a
 * Bundle from slot 0. Calls never return a value, and values() exposes only an empty set.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import valuesets.EmptyValueSet;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.IMediationInterstitialFullAdListener;

public class FullScreenAdListenerBridge implements Bridge {
    private final IMediationInterstitialFullAdListener listener;
    /**
     * Starts as EmptyValueSet.EMPTY and is assigned nowhere else in this class, so values()
     * returns the empty set.
     */
    private ValueSet valueSet;

    public FullScreenAdListenerBridge(IMediationInterstitialFullAdListener mediationInterstitialFullAdListener) {
        this.listener = mediationInterstitialFullAdListener;
        this.valueSet = EmptyValueSet.EMPTY;
    }

    @Override
    public <T> T call(int callId, ValueSet args, Class<T> ret) {
        IMediationInterstitialFullAdListener mediationInterstitialFullAdListener = this.listener;
        // A null listener makes every call return null without reading args.
        if (mediationInterstitialFullAdListener == null) {
            return null;
        }
        switch (callId) {
            case 131101: {
                mediationInterstitialFullAdListener.onAdShow();
            }
            break;
            case 131102: {
                mediationInterstitialFullAdListener.onAdVideoBarClick();
            }
            break;
            case 131103: {
                mediationInterstitialFullAdListener.onAdClose();
            }
            break;
            case 131104: {
                mediationInterstitialFullAdListener.onVideoComplete();
            }
            break;
            case 131105: {
                mediationInterstitialFullAdListener.onSkippedVideo();
            }
            break;
            case 131106: {
                int code = args.intValue(0);
                String message = args.objectValue(1, String.class);
                // Calls through the field rather than the local copy; both refer to the same
                // listener because the field is final.
                listener.onInterstitialFullShowFail(code, message);
            }
            break;
            case 131107: {
                mediationInterstitialFullAdListener.onVideoError();
            }
            break;
            case 131108: {
                mediationInterstitialFullAdListener.onAdOpened();
            }
            break;
            case 131109: {
                mediationInterstitialFullAdListener.onAdLeftApplication();
            }
            break;
            case 131110: {
                Bundle rewardBundle = args.objectValue(0, Bundle.class);
                listener.onRewardVerify(rewardBundle);
            }
            break;
            // Ids outside 131101 to 131110 are ignored without any callback.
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
