package com.ss.android.downloadlib.addownload.install;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for the ad download SDK's pending-install registry. */
public class InstallChecker {
    private static final InstallChecker INSTANCE = new InstallChecker();
    private final Set<String> pending = new CopyOnWriteArraySet<>();

    public static InstallChecker getInstance() {
        return INSTANCE;
    }

    public boolean isPendingInstall(String name) {
        return name != null && pending.contains(name);
    }

    public void addPendingInstall(String name) {
        if (name != null) {
            pending.add(name);
        }
    }
}
