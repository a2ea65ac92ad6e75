/*
 * Keeps a short-lived list of recently installed packages and matches an ad against them to find
 * the installed app that most likely came from it. addInstalledApp snapshots a package's version
 * and label from PackageManager and appends it, and removeInstalledApp drops one entry. Every
 * public method first trims entries older than 30 minutes. matchInstalledApp checks each candidate
 * installed no earlier than the ad's event time against six criteria and returns the strongest hit
 * with its numeric match type. Iteration over the list and changes to it happen under the list's
 * own lock.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.PackageUtils2;

import java.util.Iterator;
import java.util.LinkedList;

import app.crypto.StringDecoder;

public class InstalledAppMatcher {

    private static volatile InstalledAppMatcher instance;

    /**
     * Tokens that isSimilarName neither counts nor compares, though they can move its position
     * forward in the second name.
     */
    private static final String[] ignoredTokens = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Codes returned with a matched app; a lower index in matchTypes means a stronger match.
     */
    private static final int MATCH_APP_NAME = 3101;
    private static final int MATCH_APP_NAME_INTERSECT = 3102;
    private static final int MATCH_PACKAGE_NAME_INTERSECT = 3103;
    private static final int MATCH_PACKAGE_NAME_SIMILAR = 3201;
    private static final int MATCH_VERSION_NAME = 3202;
    private static final int MATCH_VERSION_CODE = 3203;

    // Ordered by priority; index matches the slot in matchInstalledApp
    private static final int[] matchTypes = new int[]{MATCH_APP_NAME,
            MATCH_APP_NAME_INTERSECT,
            MATCH_PACKAGE_NAME_INTERSECT,
            MATCH_PACKAGE_NAME_SIMILAR,
            MATCH_VERSION_NAME,
            MATCH_VERSION_CODE};

    /**
     * Apps in the order they were added. Each one gets the current time as installTime, so the
     * oldest sit at the head, which removeExpired depends on.
     */
    private final LinkedList<InstalledApp> installedApps = new LinkedList<>();

    private InstalledAppMatcher() {}

    public static InstalledAppMatcher getInstance() {
        if (instance == null) {
            synchronized (InstalledAppMatcher.class) {
                if (instance == null) {
                    instance = new InstalledAppMatcher();
                }
            }
        }
        return instance;
    }

    /**
     * getPackageInfo throws for a package that is not installed. That failure, or any other, is
     * logged and yields null.
     */
    private InstalledApp queryInstalledApp(String packageName) {
        try {
            Context context = GlobalConfig.getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return new InstalledApp(
                        packageName,
                        packageInfo.versionCode,
                        packageInfo.versionName,
                        (String) packageManager.getApplicationLabel(packageInfo.applicationInfo),
                        System.currentTimeMillis()
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes only the first entry with this package name, so a package added twice keeps its
     * later entry.
     */
    public void removeInstalledApp(String packageName) {
        removeExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (installedApps) {
            Iterator<InstalledApp> iterator = installedApps.iterator();
            while (iterator.hasNext()) {
                InstalledApp app = iterator.next();
                if (packageName.equals(app.packageName)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * There is no duplicate check, so adding a package again appends another snapshot.
     */
    public void addInstalledApp(String packageName) {
        removeExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        InstalledApp checkedApp = queryInstalledApp(packageName);
        if (checkedApp != null) {
            synchronized (installedApps) {
                installedApps.add(checkedApp);
            }
        }
    }

    /**
     * Returns the strongest match and its code, or null when the ad is null, no recent apps remain
     * or nothing matches. An empty ad field, or a version code of zero or below, is filled from
     * the downloaded package's PackageInfo, which is fetched at most once and shared across
     * candidates.
     */
    public Pair<InstalledApp, Integer> matchInstalledApp(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        try {
            removeExpired();
            if (installedApps.isEmpty()) return null;
            String adAppName = adInfo.getAppName();
            String adPkgName = adInfo.getPackageName();
            String adVerName = adInfo.getVersionName();
            int adVerCode = adInfo.getVersionCode();
            PackageInfo info = null;
            final int count = matchTypes.length;
            // One slot per entry of matchTypes; after the scan, the first non-null slot is the
            // answer.
            InstalledApp[] checkedApps = new InstalledApp[count];
            synchronized (installedApps) {
                for (InstalledApp app : installedApps) {
                    // Apps installed before the ad's event are not candidates; an install in the
                    // same millisecond still counts.
                    if (app.installTime < adInfo.getEventTime()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(adAppName)) {
                        if (info == null) {
                            info = PackageUtils2.getDownloadedPackageInfo(adInfo);
                        }
                        if (info != null) {
                            try {
                                adAppName = (String) GlobalConfig.getContext().getPackageManager()
                                        .getApplicationLabel(info.applicationInfo);
                            } catch (Throwable e) {
                                adAppName = null;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(adAppName) && !TextUtils.isEmpty(app.appLabel)) {
                        // InstalledApp already stores its label lower-cased, so both sides are
                        // compared in lower case. An equal label fills slot 0 and containment in
                        // either direction fills slot 1; both end the scan.
                        adAppName = adAppName.toLowerCase();
                        if (adAppName.equals(app.appLabel)) {
                            checkedApps[0] = app;
                            break;
                        } else if (adAppName.contains(app.appLabel) || app.appLabel.contains(adAppName)) {
                            checkedApps[1] = app;
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(adPkgName)) {
                        if (info == null) {
                            info = PackageUtils2.getDownloadedPackageInfo(adInfo);
                        }
                        if (info != null) {
                            adPkgName = info.packageName;
                        }
                    }
                    if (!TextUtils.isEmpty(adPkgName) && !TextUtils.isEmpty(app.packageName)) {
                        adPkgName = adPkgName.toLowerCase();
                        // Package containment fills slot 2 and ends the scan. Once slot 3 holds a
                        // similar-package app, later apps whose packages do not contain each other
                        // skip the version checks.
                        if (adPkgName.contains(app.packageName) || app.packageName.contains(adPkgName)) {
                            checkedApps[2] = app;
                            break;
                        } else if (checkedApps[3] != null) {
                            continue;
                        } else if (isSimilarName(adPkgName, app.packageName)) {
                            checkedApps[3] = app;
                            continue;
                        }
                    }
                    // The version-name and version-code slots keep their first hit, and later apps
                    // are not compared for a slot that is already filled.
                    if (checkedApps[4] != null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(adVerName)) {
                        if (info == null) {
                            info = PackageUtils2.getDownloadedPackageInfo(adInfo);
                        }
                        if (info != null) {
                            adVerName = info.versionName;
                        }
                    }
                    if (!TextUtils.isEmpty(adVerName) && !TextUtils.isEmpty(app.versionName)) {
                        adVerName = adVerName.toLowerCase();
                        if (adVerName.equals(app.versionName)) {
                            checkedApps[4] = app;
                            continue;
                        }
                    }
                    if (checkedApps[5] != null) {
                        continue;
                    }
                    if (adVerCode <= 0) {
                        if (info == null) {
                            info = PackageUtils2.getDownloadedPackageInfo(adInfo);
                        }
                        if (info != null) {
                            adVerCode = info.versionCode;
                        }
                    }
                    if (adVerCode == app.versionCode) {
                        checkedApps[5] = app;
                    }
                }
            }
            // Slots are read in priority order. If app A matched only by version code (slot 5) and
            // a later app B's package contained the ad's package, the scan broke on B, and B is
            // returned with 3103.
            for (int i = 0; i < count; i++) {
                if (checkedApps[i] != null) {
                    return new Pair<>(checkedApps[i], matchTypes[i]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the oldest remaining app installed strictly after the ad's event time, with no name
     * or version comparison; matchInstalledApp, unlike this, also accepts an equal time.
     */
    public InstalledApp findInstalledAfter(AdInfo adInfo) {
        if (adInfo == null) return null;
        removeExpired();
        synchronized (installedApps) {
            for (InstalledApp app : installedApps) {
                if (app.installTime > adInfo.getEventTime()) {
                    return app;
                }
            }
        }
        return null;
    }

    // Two names count as similar once at least two non-ignored tokens are shared
    private static boolean isSimilarName(String name1, String name2) {
        try {
            String[] tokens1 = name1.split(StringDecoder.decode(""));
            String[] tokens2 = name2.split(StringDecoder.decode(""));
            if (tokens1.length == 0 || tokens2.length == 0) {
                return false;
            }
            int matchCount = 0;
            // step is the earliest position in tokens2 still searched. It moves forward only when
            // a token matches exactly at step. Example: [p, q, r] against [p, q, s]: p matches at
            // 0 and step becomes 1, q matches at 1 and step becomes 2, giving two matches and
            // true.
            int step = 0;
            for (String token1 : tokens1) {
                boolean foundIgnoredToken = false;
                for (String ignoredToken : ignoredTokens) {
                    if (ignoredToken.equals(token1)) {
                        foundIgnoredToken = true;
                        // An ignored token is skipped, but if the second name has the same ignored
                        // token at step, step moves past it to keep the two names aligned.
                        if (step < tokens2.length && ignoredToken.equals(tokens2[step])) {
                            ++step;
                        }
                        break;
                    }
                }
                if (foundIgnoredToken) continue;
                for (int i = step; i < tokens2.length; i++) {
                    String token2 = tokens2[i];
                    if (token1.equals(token2)) {
                        if (i == step) {
                            step++;
                        }
                        matchCount++;
                        if (matchCount >= 2) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Trims from the head while entries are older than 30 minutes (1,800,000 ms) and stops at the
     * first younger entry.
     */
    private void removeExpired() {
        long curTime = System.currentTimeMillis();
        synchronized (installedApps) {
            Iterator<InstalledApp> iter = installedApps.iterator();
            while (iter.hasNext() && curTime - iter.next().installTime > 30 * 60_000L) {
                iter.remove();
            }
        }
    }

    /**
     * Fixed snapshot of an installed package. Version name and label are stored lower-cased to
     * match the lower-cased ad values in matchInstalledApp.
     */
    public static class InstalledApp {
        public final String packageName;
        public final int versionCode;
        public final String versionName;
        public final String appLabel;
        public final long installTime;

        private InstalledApp(String packageName, int versionCode, String versionName, String appLabel, long installTime) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName != null ? versionName.toLowerCase() : null;
            this.appLabel = appLabel != null ? appLabel.toLowerCase() : null;
            this.installTime = installTime;
        }
    }
}
