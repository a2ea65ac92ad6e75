package com.bytedance.sdk.openadsdk.mediation;

/** Stand-in for the ad SDK's app dialog click listener. */
public interface MediationAppDialogClickListener {
    void onButtonClick(int buttonType);
}
