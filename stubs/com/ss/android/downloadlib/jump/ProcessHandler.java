package com.ss.android.downloadlib.jump;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Stand-in for the ad download SDK's handler that hands its messages to a callback. */
public class ProcessHandler extends Handler {
    public interface StateCallback {
        void handleMessage(Message msg);
    }

    private final StateCallback callback;

    public ProcessHandler(Looper looper, StateCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
