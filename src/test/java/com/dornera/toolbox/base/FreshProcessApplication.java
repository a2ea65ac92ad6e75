package com.dornera.toolbox.base;

import com.dornera.toolbox.others.utils.SPUtil;

/**
 * The program's Application as a new process starts it (robolectric.properties names it for every
 * test). On a device each start is a fresh process; Robolectric runs all tests in one JVM, so the
 * preference singleton that an earlier test filled (its hidden keys all coincide) is cleared first.
 */
public class FreshProcessApplication extends Application {
    @Override
    public void onCreate() {
        SPUtil.instance = null;
        super.onCreate();
    }
}
