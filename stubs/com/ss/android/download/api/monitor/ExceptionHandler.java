package com.ss.android.download.api.monitor;

/** Stand-in for the ad download SDK's exception sink. */
public interface ExceptionHandler {
    void handleException(Throwable throwable, String msg);
}
