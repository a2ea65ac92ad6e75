package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's request result. */
public interface RequestCallback {
    void onSuccess(String response);

    void onFailure(Throwable error);
}
