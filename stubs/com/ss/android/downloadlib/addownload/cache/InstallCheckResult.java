package com.ss.android.downloadlib.addownload.cache;

/** Stand-in for the ad download SDK's installed-app check: not installed, installed, or older. */
public class InstallCheckResult {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_VERSION_OUTDATED = 2;
    private int status = STATUS_NOT_INSTALLED;
    private int versionCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isInstalled() {
        return status == STATUS_INSTALLED;
    }

    /** An installed app older than the ad's is installed again. */
    public boolean isReinstallRequired() {
        return status == STATUS_VERSION_OUTDATED;
    }
}
