package com.bytedance.pangle.dex;

import com.bytedance.pangle.Zeus;

/** Stand-in for the plugin framework's record of a plugin's dex names (kept in its preferences). */
public class NetworkChecker {
    public static String getDexNames(String pluginName, int version) {
        return DexNameUtils.getPrefs(Zeus.getAppApplication()).getString(pluginName + "_" + version, "");
    }
}
