/*
 * Converts an IMediationConfig into a ValueSet keyed by integer ids 264101 to 264111 so it can
 * cross the Bridge boundary. Every entry except 264103 is a ValueSet.ValueGetter that reads the
 * config only when get() is invoked, so the set reflects the config's state at read time rather
 * than at build time. Entry 264103 is instead a nested ValueSet snapshot built once by
 * SegmentValues.fromSegment. A null config yields null rather than an empty set.
 */
package com.bytedance.sdk.openadsdk.mediation.init.valueset;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

import java.util.Map;

import org.json.JSONObject;

public class MediationConfigValues {
    // Exposes the config's values as lazy getters keyed by bridge ids.
    public static final ValueSet fromConfig(IMediationConfig config) {

        EmptyValueSet builder = EmptyValueSet.create();
        // The builder is created first but discarded when config is null, so callers must handle a
        // null return.
        if (config == null) return null;
        // Each anonymous getter forwards through a named helper whose declared return type records
        // the value's type, since get() itself returns Object.
        builder.put(264101, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getPublisherDid();
            }

            public String getPublisherDid() {
                return config.getPublisherDid();
            }
        });
        builder.put(264102, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isOpenAdnTest();
            }

            public Boolean isOpenAdnTest() {
                return config.isOpenAdnTest();
            }
        });
        // Built eagerly, unlike the other entries. getMediationConfigUserInfoForSegment is called
        // twice here, and the segment is copied into a ValueSet now, so later changes to it are
        // not seen. With no segment, the entry holds null.
        builder.put(264103, config.getMediationConfigUserInfoForSegment()!=null? SegmentValues.fromSegment(config.getMediationConfigUserInfoForSegment()):null);
        builder.put(264104, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getLocalExtra();
            }

            public Map getLocalExtra() {
                return config.getLocalExtra();
            }
        });
        builder.put(264105, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getHttps();
            }

            public Boolean getHttps() {
                return config.getHttps();
            }
        });
        builder.put(264106, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getCustomLocalConfig();
            }

            public JSONObject getCustomLocalConfig() {
                return config.getCustomLocalConfig();
            }
        });
        builder.put(264107, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getOpensdkVer();
            }

            public String getOpensdkVer() {
                return config.getOpensdkVer();
            }
        });
        builder.put(264108, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isWxInstalled();
            }

            public Boolean isWxInstalled() {
                return config.isWxInstalled();
            }
        });
        builder.put(264109, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isSupportH265();
            }

            public Boolean isSupportH265() {
                return config.isSupportH265();
            }
        });
        builder.put(264110, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return isSupportSplashZoomout();
            }

            public Boolean isSupportSplashZoomout() {
                return config.isSupportSplashZoomout();
            }
        });
        builder.put(264111, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return wxAppId();
            }

            public String wxAppId() {
                return config.wxAppId();
            }
        });

        // All eleven entries are put before build(), which produces the returned set.
        return builder.build();
    }
}
