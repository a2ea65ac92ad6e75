package com.bytedance.pangle;

import java.io.File;

/** Stand-in for the plugin framework's global settings: no download dir is configured. */
public class GlobalParam {
    private static final GlobalParam INSTANCE = new GlobalParam();
    private File downloadDir;

    public static GlobalParam getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
