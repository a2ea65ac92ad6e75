package com.ss.android.downloadlib.jump;

import java.io.File;

/** Stand-in for the ad download SDK's file helper. */
public class FileUtils {
    public static long getFileTime(File file) {
        return file == null ? 0 : file.lastModified();
    }
}
