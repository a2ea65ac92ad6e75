/*
 * A fresh record has no class loader.
 */
package com.bytedance.pangle.plugin;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the plugin framework's plugin record. */
public class Plugin {
    public final String mPkgName;
    public final List<String> mSharedHostSos = new ArrayList<>();
    public ClassLoader mClassLoader;
    public String mSignature = "";

    public Plugin(String packageName) {
        mPkgName = packageName;
    }
}
