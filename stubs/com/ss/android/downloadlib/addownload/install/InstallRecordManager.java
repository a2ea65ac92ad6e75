package com.ss.android.downloadlib.addownload.install;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.cache.AdRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad download SDK's install records: finished apks waiting for install, by package. */
public class InstallRecordManager {
    private static final InstallRecordManager INSTANCE = new InstallRecordManager();
    private final Map<String, AdRecord> records = new ConcurrentHashMap<>();

    public static InstallRecordManager getInstance() {
        return INSTANCE;
    }

    public void saveInstallRecord(int downloadId, long adId, long extraValue, String packageName, String title, String logExtra, String filePath) {
        if (packageName != null) {
            long now = System.currentTimeMillis();
            records.put(packageName, new AdRecord(adId, now, now, title, packageName, logExtra, filePath));
        }
    }

    public void markInstallPending(AdInfo adInfo) {
        if (adInfo != null) {
            InstallChecker.getInstance().addPendingInstall(adInfo.getAppName());
        }
    }

    public void removeInstallRecord(String packageName) {
        if (packageName != null) {
            records.remove(packageName);
        }
    }

    public AdRecord getInstallRecord(String packageName) {
        return packageName == null ? null : records.get(packageName);
    }
}
