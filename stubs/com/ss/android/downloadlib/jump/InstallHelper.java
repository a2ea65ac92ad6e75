package com.ss.android.downloadlib.jump;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Stand-in for the ad download SDK's apk checks: an installed app's apk path, file MD5s. */
public class InstallHelper {
    public static String getApkPath(String packageName) {
        try {
            return GlobalConfig.getContext().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            DownloadUtils.safeClose(in);
        }
    }

    /** 0 same, 1 different, -1 when either is missing. */
    public static int compareFileMd5(String a, String b) {
        if (a == null || b == null) {
            return -1;
        }
        return a.equalsIgnoreCase(b) ? 0 : 1;
    }
}
