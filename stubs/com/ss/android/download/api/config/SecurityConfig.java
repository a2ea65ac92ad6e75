package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's security hook (no members used). */
public interface SecurityConfig {
}
