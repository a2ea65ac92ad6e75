/*
 * Copies a MediationConfigUserInfoForSegment into a ValueSet with ids 265001 to 265007, reading
 * every field once at call time, so the result is a snapshot. Custom infos go in through the
 * generic put, age through putInt and the rest through putString. A null input returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.init.valueset;

import valuesets.EmptyValueSet;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public class SegmentValues {
    public static  final ValueSet fromSegment(MediationConfigUserInfoForSegment userInfoForSegment){
        EmptyValueSet builder = EmptyValueSet.create();
        if (userInfoForSegment==null) return null;
        builder.put(265007,userInfoForSegment.getCustomInfos());
        builder.putString(265001,userInfoForSegment.getUserId());
        builder.putString(265002,userInfoForSegment.getChannel());
        builder.putString(265003,userInfoForSegment.getSubChannel());
        builder.putInt(265004,userInfoForSegment.getAge());
        builder.putString(265005,userInfoForSegment.getGender());
        builder.putString(265006,userInfoForSegment.getUserValueGroup());
        return builder.build();
    }
}
