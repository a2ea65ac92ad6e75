package com.ss.android.socialbase.downloader.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the downloader core's foreground tracker: listeners and the last known state. */
public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private final List<AppStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean foreground = true;

    public interface AppStatusChangeListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void registerAppSwitchListener(AppStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterAppSwitchListener(AppStatusChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isAppForeground() {
        return foreground;
    }

    public boolean isAppFocus() {
        return foreground;
    }

    /** The host calls this when the app moves to or from the foreground. */
    public void setAppForeground(boolean foreground) {
        this.foreground = foreground;
        for (AppStatusChangeListener listener : listeners) {
            if (foreground) {
                listener.onAppForeground();
            } else {
                listener.onAppBackground();
            }
        }
    }
}
