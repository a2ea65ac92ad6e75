/*
 * Reads installed-package details from the platform PackageManager, reached through the
 * application context from DownloadComponentManager. getVersionCode returns only the version code,
 * using -1 for a blank name or a package that cannot be found. getAppInfo turns the PackageInfo
 * into an AppInfo value object through buildAppInfo and returns null when the package is missing.
 * Both query with flags 0, so they request no extra package data such as activities or
 * permissions.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import app.crypto.StringDecoder;

public final class PackageUtils2 {

    /**
     * Blank names are rejected before any PackageManager call. For example, a name of two spaces
     * gives -1 with no lookup, while an uninstalled package gives -1 after NameNotFoundException
     * is printed.
     */
    public static int getVersionCode(String packageName) {
        if (isBlank(packageName)) {
            return -1;
        }
        try {
            PackageInfo packageInfo = DownloadComponentManager.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return -1;
            } else {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is printed and swallowed, so the caller sees only -1, which cannot be
            // told apart from the blank-name case.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据包名获取应用信息 app信息不存在返回null
     */
    public static AppInfo getAppInfo(String packageName) {
        final PackageManager packageManager = DownloadComponentManager.getAppContext().getPackageManager();
        try {
            // Unlike getVersionCode, no blank check runs first, so the name goes straight to
            // getPackageInfo.
            if (packageManager == null) return null;
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return buildAppInfo(packageManager, packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns true for null, for the empty string and for strings made only of characters that
     * Character.isWhitespace accepts. The loop exits at the first other character, so two spaces
     * followed by a letter returns false on the third character.
     */
    private static boolean isBlank(String packageName) {
        if (packageName == null) return true;
        int length = packageName.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(packageName.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for a null PackageInfo, and getAppInfo passes that null straight back to its
     * caller.
     */
    private static AppInfo buildAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;

        String label = "";
        // The label stays an empty string unless applicationInfo exists and loadLabel yields
        // non-null. loadLabel is then called a second time to get the text.
        if (applicationInfo != null && applicationInfo.loadLabel(packageManager) != null) {
            CharSequence charSequence = applicationInfo.loadLabel(packageManager);
            label = charSequence.toString();
        }

        Drawable iconDr = null;
        // Any exception from loading the icon is dropped and the icon stays null, so an AppInfo
        // can still be built without one.
        try {
            iconDr = applicationInfo.loadIcon(packageManager);
        } catch (Exception ignored) { }

        String sourceDir = applicationInfo.sourceDir;

        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        // Tests only the FLAG_SYSTEM bit of the application flags; other set bits do not affect
        // the result.
        boolean systemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return new AppInfo(packageName, label, iconDr, sourceDir, versionName, versionCode, systemApp);

    }

    /**
     * Filled by its constructor through its own setters; the public setters also let callers
     * change any field afterwards.
     */
    public static class AppInfo {
        private Drawable icon;
        private String packageName;
        private String label;
        private String sourceDir;
        private String versionName;
        private int versionCode;
        private boolean systemApp;

        public AppInfo(String packageName, String label, Drawable iconDr, String sourceDir, String versionName,
                       int versionCode, boolean systemApp) {
            setLabel(label);
            setIcon(iconDr);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(systemApp);
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        @Override
        public String toString() {
            // Joins decoded text fragments with the fields in a fixed order: package name, icon,
            // label, source dir, version name, version code, system flag. A null icon or string
            // field appends the text null.
            return new StringBuilder(StringDecoder.decode(""))
                    .append(getPackageName())
                    .append(StringDecoder.decode(""))
                    .append(getIcon())
                    .append(StringDecoder.decode(""))
                    .append(getLabel())
                    .append(StringDecoder.decode(""))
                    .append(getSourceDir())
                    .append(StringDecoder.decode(""))
                    .append(getVersionName())
                    .append(StringDecoder.decode(""))
                    .append(getVersionCode())
                    .append(StringDecoder.decode(""))
                    .append(isSystemApp())
                    .append(StringDecoder.decode(""))
                    .toString();
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }


        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

}
