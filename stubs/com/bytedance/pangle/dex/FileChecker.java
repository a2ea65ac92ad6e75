package com.bytedance.pangle.dex;

import java.io.File;

/** Stand-in for the plugin framework's output check: a produced file is valid when it holds data. */
public class FileChecker {
    public static boolean isValid(File file) {
        return file.isFile() && file.length() > 0;
    }
}
