package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the ad SDK's splash mediation handle. */
public interface MediationSplashManager {
    void destroy();
}
