package com.ss.android.downloadad.api.constant;

/** Stand-in for the ad download SDK's constants. */
public class AdBaseConstants {
    /** Marks an int as a funnel type. */
    public @interface FunnelType {
    }
}
