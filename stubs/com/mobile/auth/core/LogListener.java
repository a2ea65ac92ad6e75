// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): where the SDK's log lines go.
package com.mobile.auth.core;

public interface LogListener {

    void onInfo(String tag, String message);

    void onWarning(String tag, String message, Throwable throwable);
}
