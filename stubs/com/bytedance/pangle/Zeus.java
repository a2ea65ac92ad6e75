package com.bytedance.pangle;

import android.app.Application;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;

/**
 * Stand-in for the plugin framework's entry point (the framework is not rebuilt): it knows the
 * host application and hands out plugin records; no plugin is installed, so none loads.
 */
public class Zeus {
    private static Application application;

    public static Application getAppApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }

    public static Plugin getPlugin(String packageName) {
        return PluginManager.getInstance().getPlugin(packageName);
    }

    /** Loads a plugin; there is no plugin package here, so this reports false. */
    public static boolean loadPlugin(String packageName) {
        return getPlugin(packageName).mClassLoader != null;
    }
}
