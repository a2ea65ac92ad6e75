// Stand-in for the vendor's logging module: the switch for tracking a user id in the logs, which
// nothing here reads.
package com.pellalix.tools.logger;

public class UaidTracker {

    private static final UaidTracker INSTANCE = new UaidTracker();

    public static UaidTracker getInstance() {
        return INSTANCE;
    }

    public void setEnable(boolean enabled) {
    }
}
