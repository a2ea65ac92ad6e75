package com.bytedance.pangle;

/** Stand-in for the plugin framework's directory names. */
public class ZeusDirNames {
    public static final String ROOT_DIR_NAME = "plugins";
    public static final String INTERNAL_DIR_NAME = "plugins_internal";
    public static final String EXTERNAL_DIR_NAME = "plugins_download";
}
