package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's event settings hook (no members used). */
public interface EventSettings {
}
