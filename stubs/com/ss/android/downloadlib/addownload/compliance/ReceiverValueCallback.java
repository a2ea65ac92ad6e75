package com.ss.android.downloadlib.addownload.compliance;

import android.webkit.ValueCallback;

/** Stand-in for the ad download SDK's value callback. */
public interface ReceiverValueCallback<T> extends ValueCallback<T> {
}
