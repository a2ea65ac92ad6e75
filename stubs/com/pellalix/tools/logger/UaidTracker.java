// Stand-in for the vendor's logging module: the switch for tracking a user id in the logs.
package com.pellalix.tools.logger;

public class UaidTracker {

    private static final UaidTracker INSTANCE = new UaidTracker();

    private volatile boolean enabled;

    public static UaidTracker getInstance() {
        return INSTANCE;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
