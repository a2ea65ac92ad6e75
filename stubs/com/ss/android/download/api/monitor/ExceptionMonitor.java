package com.ss.android.download.api.monitor;

/** Stand-in for the ad download SDK's exception monitor. */
public interface ExceptionMonitor {
    void reportException(Throwable t, String msg);
}
