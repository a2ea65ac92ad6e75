package com.ss.android.downloadlib.exception;

/** Stand-in for the ad download SDK's debug-build rethrow. */
public class DebugException extends RuntimeException {
    public DebugException(Throwable cause) {
        super(cause);
    }
}
