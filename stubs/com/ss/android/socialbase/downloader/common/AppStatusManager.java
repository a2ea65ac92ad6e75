package com.ss.android.socialbase.downloader.common;

/**
 * Stand-in for the downloader core's foreground tracker. Nothing here reports a move to the
 * background, so the app counts as in the foreground and a switch listener is never called.
 */
public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    public interface AppStatusChangeListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void registerAppSwitchListener(AppStatusChangeListener listener) {
    }

    public void unregisterAppSwitchListener(AppStatusChangeListener listener) {
    }

    public boolean isAppForeground() {
        return true;
    }

    public boolean isAppFocus() {
        return true;
    }
}
