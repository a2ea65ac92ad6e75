package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's sdk info hook (no members used). */
public interface SdkConfig {
}
