package com.ss.android.downloadlib.addownload.install;

import com.ss.android.downloadad.api.info.AdInfo;

/**
 * Stand-in for the ad download SDK's install records: nothing here reads a saved record back, so
 * saving and removing keep nothing; a pending install goes to InstallChecker.
 */
public class InstallRecordManager {
    private static final InstallRecordManager INSTANCE = new InstallRecordManager();

    public static InstallRecordManager getInstance() {
        return INSTANCE;
    }

    public void saveInstallRecord(int downloadId, long adId, long extraValue, String packageName, String title, String logExtra, String filePath) {
    }

    public void markInstallPending(AdInfo adInfo) {
        if (adInfo != null) {
            InstallChecker.getInstance().addPendingInstall(adInfo.getAppName());
        }
    }

    public void removeInstallRecord(String packageName) {
    }
}
