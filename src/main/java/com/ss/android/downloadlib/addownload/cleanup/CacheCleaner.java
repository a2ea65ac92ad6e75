/*
 * Frees storage held by downloads: stale partial files of any task, aged or outdated finished
 * files of one MIME type, and the app's external cache directory. Both age checks convert a
 * per-task setting given in hours into milliseconds and fall back to seven days when that setting
 * is zero or negative. Download files are removed through shredFile, which overwrites the content
 * before deleting, while the external cache is removed by a recursive walk. Failures are printed
 * and swallowed, so callers get no signal of what was freed.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.content.Context;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.crypto.StringDecoder;

public class CacheCleaner {
    /**
     * 清理超过过期时间未更新的临时下载文件
     */
    public static void cleanExpiredDownloads() {
        List<DownloadInfo> downloadModels = AppDownloadManager.getInstance().getAllDownloadInfos(GlobalConfig.getContext());
        if (null == downloadModels || downloadModels.size() <= 0) {
            return;
        }
        for (int i = 0; i < downloadModels.size(); i++) {
            DownloadInfo downloadInfo = downloadModels.get(i);
            File tempFile = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
            long lastModified = tempFile.lastModified();

            // Converts hours to milliseconds. The 60L forces long arithmetic so large hour counts
            // do not overflow int; for example, 48 becomes 172,800,000 ms.
            long ttl = DownloadSetting.obtain(downloadInfo.getId()).optInt(StringDecoder.decode(""), 0) * 60L * 60 * 1000;
            // A missing or non-positive setting falls back to 7 days, which is 604,800,000 ms and
            // still fits in an int.
            ttl = ttl <= 0 ? 7 * 24 * 60 * 60 * 1000 : ttl;

            // Removal needs an existing regular temp file older than the TTL. The file is shredded
            // and the downloader's stored data for that task id is also cleared.
            if (tempFile.isFile() && tempFile.exists() && (System.currentTimeMillis() - lastModified >= ttl)) {
                shredFile(tempFile);
                Downloader.getInstance(GlobalConfig.getContext()).clearDownloadData(downloadInfo.getId());
            }
        }
    }

    public static void cleanSuccessfulDownloads() {
        Downloader downloader = Downloader.getInstance(GlobalConfig.getContext());
        List<DownloadInfo> downloadSuccessInfos = downloader.getSuccessedDownloadInfosWithMimeType(StringDecoder.decode(""));

        if (null == downloadSuccessInfos || downloadSuccessInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < downloadSuccessInfos.size(); i++) {
            DownloadInfo downloadModel = downloadSuccessInfos.get(i);

            if (null == downloadModel) {
                continue;
            }

            // The finished file is the save path plus the name, not the temp path checked in
            // cleanExpiredDownloads.
            String downloadFileFullPath = downloadModel.getSavePath() + File.separator + downloadModel.getName();

            File downloadedFile = new File(downloadFileFullPath);

            if (downloadedFile.exists()) {
                long lastModified = downloadedFile.lastModified();  //下载文件最后修改时间
                long ttl = DownloadSetting.obtain(downloadModel.getId()).optInt(StringDecoder.decode(""), 0) * 60L * 60 * 1000;
                ttl = ttl <= 0 ? 7 * 24 * 60 * 60 * 1000 : ttl; //文件过期时间，如果没有配置，就是七天
                boolean reachTTL = System.currentTimeMillis() - lastModified >= ttl;    //是否达到ttl

                // Evaluated only when the TTL has not passed, so for a younger file the result of
                // PackageUtils2.isArchiveNotNewer alone decides removal.
                boolean overdue = !reachTTL && PackageUtils2.isArchiveNotNewer(GlobalConfig.getContext(), downloadFileFullPath);

                boolean shouldRemove = reachTTL || overdue;

                // Unlike cleanExpiredDownloads, the downloader's record is kept here and only the
                // file is removed.
                if (shouldRemove) {
                    shredFile(downloadedFile);
                }
            }
        }
    }

    /**
     * Deletes the external cache directory, everything in it and the directory itself. A null
     * context or a missing external cache directory returns quietly.
     */
    public static void cleanExternalCache(Context context) {
        if (null == context) {
            return;
        }

        File externalCacheDir = context.getExternalCacheDir();
        if (null == externalCacheDir) {
            return;
        }

        try {
            deleteRecursively(externalCacheDir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先覆盖文件内容再删除文件
     */
    public static void shredFile(File targetFile) {
        // Opening the stream truncates the file, and the write then replaces its content before
        // deletion.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            fileOutputStream.write(StringDecoder.decode("").getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();

            // Closes again only on the failure path, because the success path has already closed
            // the stream.
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Runs whether or not the overwrite succeeded, and its return value is ignored.
        targetFile.delete();
    }

    /**
     * Deletes depth first: plain files, then subdirectories, then the directory itself once it is
     * emptied. A null listing stops the walk for that directory without deleting it.
     */
    private static void deleteRecursively(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        String[] fileNameList = file.list();

        if (null == fileNameList) {
            return;
        }

        for (String subFileName : fileNameList) {
            if (null == subFileName) {
                continue;
            }

            // Avoids a doubled separator when the path already ends with one; for example, "/a/"
            // plus "b" gives "/a/b".
            String subFileFullName = fileName.endsWith(File.separator) ? fileName + subFileName : fileName + File.separator + subFileName;
            File subFile = new File(subFileFullName);

            if (subFile.isFile()) {
                subFile.delete();
            }

            if (subFile.isDirectory()) {
                deleteRecursively(subFileFullName);
            }
        }

        file.delete();
    }
}
