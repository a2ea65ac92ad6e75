package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's network hook (no members used). */
public interface NetworkConfig {
}
