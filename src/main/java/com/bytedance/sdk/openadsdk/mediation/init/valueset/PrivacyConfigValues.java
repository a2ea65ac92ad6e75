/*
 * Converts an IMediationPrivacyConfig into a ValueSet with ids 262114 to 262118. Each entry is a
 * getter that calls the matching privacy method on every get(). Lists such as the custom app list
 * and the device IMEI list are passed on as the config returns them. A null privacy config returns
 * null instead of a set.
 */
package com.bytedance.sdk.openadsdk.mediation.init.valueset;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.List;

public class PrivacyConfigValues {
    // Exposes the privacy config's values as lazy getters keyed by bridge ids.
    public static final ValueSet fromPrivacyConfig(IMediationPrivacyConfig privacyConfig) {
        EmptyValueSet builder = EmptyValueSet.create();
        if (privacyConfig == null) return null;
        // Because the getters capture privacyConfig, the returned set keeps the config reachable
        // and gives its current answer each time a value is read.
        builder.put(262114, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getCustomAppList();
            }

            public List getCustomAppList() {
                return privacyConfig.getCustomAppList();
            }
        });
        builder.put(262115, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getCustomDevImeis();
            }

            public List getCustomDevImeis() {
                return privacyConfig.getCustomDevImeis();
            }
        });
        builder.put(262116, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isCanUseOaid();
            }

            public Boolean isCanUseOaid() {
                return privacyConfig.isCanUseOaid();
            }
        });
        builder.put(262117, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isLimitPersonalAds();
            }

            public Boolean isLimitPersonalAds() {
                return privacyConfig.isLimitPersonalAds();
            }
        });
        builder.put(262118, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isProgrammaticRecommend();
            }

            public Boolean isProgrammaticRecommend() {
                return privacyConfig.isProgrammaticRecommend();
            }
        });
        // All five getters are registered before build(), which produces the set the caller
        // receives.
        return builder.build();
    }
}
