/*
 * Runs after a download completes, when the per-download setting enables it. It reads the app
 * label from the downloaded package, renames the file to that label plus a fixed suffix, and then
 * links the file to the media store. needHandle gates handle, and handle registers the file only
 * when renameToAppLabel reports that the name is already right or the rename worked. Registration
 * either reuses an existing media-store row found by path, or asks the media scanner to index the
 * file and stores the resulting URI in the download's JSON data.
 */
package com.ss.android.downloadlib.complete;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.apkinfo.PackageArchiveReader;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;

import app.crypto.StringDecoder;

public class MediaCompleteHandler implements IDownloadCompleteHandler {

    /**
     * Returns true when the file already has the expected name or the rename succeeds. Returns
     * false when no label can be read or when the rename fails or throws. On success the new name
     * is written back into downloadInfo, so registerInMediaStore builds its path from the renamed
     * file.
     */
    private boolean renameToAppLabel(DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File file = new File(filePath);
        PackageInfo packageInfo = AppInstallHelper.getPackageInfoForFile(downloadInfo, file);
        String appLabel = PackageArchiveReader.loadAppLabel(GlobalConfig.getContext(), packageInfo, filePath);
        boolean renameSuccessful = false;
        if (!TextUtils.isEmpty(appLabel)) {
            String expectedName = appLabel + StringDecoder.decode("");
            // The file is already named as expected, so it is not renamed, and true still lets
            // registration happen.
            if (expectedName.equals(downloadInfo.getName())) {
                return true;
            }
            String targetPath = downloadInfo.getSavePath() + File.separator + expectedName;
            try {
                renameSuccessful = file.renameTo(new File(targetPath));
                if (renameSuccessful) {
                    downloadInfo.setName(expectedName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return renameSuccessful;
    }

    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        if (downloadInfo == null) {
            return;
        }
        if (renameToAppLabel(downloadInfo)) {
            Context context = GlobalConfig.getContext();
            registerInMediaStore(context, downloadInfo);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        // A null info never needs handling; otherwise the decision rests entirely on the setting
        // for this download id.
        boolean setting = downloadInfo != null;
        if (setting) {
            DownloadSetting setting1 = DownloadSetting.obtain(downloadInfo.getId());
            return DownloadSettingUtils.isSettingEnabled(setting1);
        }
        return false;
    }

    private void registerInMediaStore(Context context, final DownloadInfo info) {
        // The path is rebuilt from the current name, which renameToAppLabel may just have changed.
        String pPath = info.getSavePath() + File.separator + info.getName();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri(StringDecoder.decode("")), new
                        String[]{StringDecoder.decode("")},
                StringDecoder.decode(""), new String[]{pPath}, null);
        // An existing row means the file is already indexed. Its id becomes a content URI that is
        // saved into the download's JSON data without a scan.
        if (cursor != null && cursor.moveToFirst()) {
            int rowId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(StringDecoder.decode("")), rowId);
            info.safePutToDBJsonData(StringDecoder.decode(""), uri.toString());
        } else {
            // Scanning is asynchronous. Its callback saves the URI and then pushes the updated
            // info into the download cache, a step the direct branch does not take. A null URI
            // from the scanner leaves the info unchanged.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{pPath},
                    new String[]{StringDecoder.decode("")},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                info.safePutToDBJsonData(StringDecoder.decode(""), uri.toString());
                                DownloadComponentManager.getDownloadCache().updateDownloadInfo(info);
                            }
                        }
                    }
            );
        }
        // The cursor is closed on both branches, including when the query returned null or no
        // rows.
        DownloadUtils.safeClose(cursor);
    }
}
