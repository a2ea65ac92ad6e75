/*
 * Adapts a MediationAppDialogClickListener to the Bridge call protocol. The other side invokes
 * call with a numeric id and a ValueSet of arguments. The only id handled, 270025, forwards the
 * int in argument slot 0 to onButtonClick. The bridge holds no values of its own, and every call
 * returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.callback.bridge;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationAppDialogClickListener;

public class AppDialogClickBridge implements Bridge {
    private final MediationAppDialogClickListener mediationAppDialogClickListener;
    private ValueSet valueSet;

    public AppDialogClickBridge(MediationAppDialogClickListener mediationAppDialogClickListener) {
        this.mediationAppDialogClickListener = mediationAppDialogClickListener;
        this.valueSet = EmptyValueSet.EMPTY;
    }

    @Override
    public <T> T call(int callId, ValueSet args, Class<T> ret) {
        MediationAppDialogClickListener mediationAppDialogClickListener = this.mediationAppDialogClickListener;
        // With no listener, every call does nothing and returns null.
        if (mediationAppDialogClickListener == null) {
            return null;
        }
        if (callId == 270025) {
            int buttonType = args.intValue(0);
            mediationAppDialogClickListener.onButtonClick(buttonType);
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
