package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.List;

/** Stand-in for the ad SDK's mediation privacy settings. */
public interface IMediationPrivacyConfig {
    List<String> getCustomAppList();

    List<String> getCustomDevImeis();

    boolean isCanUseOaid();

    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
