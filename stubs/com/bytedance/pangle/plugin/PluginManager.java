/*
 * getPlugin creates and keeps a record for any unknown package.
 */
package com.bytedance.pangle.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the plugin framework's plugin registry: a record per package name. */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private final Map<String, Plugin> plugins = new HashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized Plugin getPlugin(String packageName) {
        Plugin plugin = plugins.get(packageName);
        if (plugin == null) {
            plugin = new Plugin(packageName);
            plugins.put(packageName, plugin);
        }
        return plugin;
    }
}
