/*
 * Post-download step that rewrites a finished download's record. needHandle checks a per-download
 * setting against the record's MIME type. handle replaces the MIME type, sets a new file name
 * derived by buildRenamedFile, and clears the MD5. Both methods return early on a null
 * DownloadInfo, and handle also stops when no global DownloadConfig is registered.
 */
package com.ss.android.downloadlib.complete;

import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import app.crypto.StringDecoder;

/**
 * 改名后缀处理类
 */
public class CompletedFileHandler implements IDownloadCompleteHandler {
    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        final DownloadConfig appDownloadConfig = GlobalConfig.getStatusListener();
        if (downloadInfo == null) {
            return;
        }

        if (appDownloadConfig == null) {
            return;
        }

        // Only the name of this File is used below; the shown code does not rename anything on
        // disk.
        final File targetFile = buildRenamedFile(downloadInfo.getPackageName(), downloadInfo.getTargetFilePath());
        AdInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel != null) {
            PackageUtils2.wrapJson(adModel.getExtraJson());
        }

        downloadInfo.setMimeType(StringDecoder.decode(""));
        downloadInfo.setName(targetFile.getName());
        downloadInfo.setMd5(null);
    }

    /**
     * Keeps the parent directory and swaps the extension for a fixed suffix, so 'game.apk' becomes
     * 'game' plus the suffix. A name with no dot, or with only a leading dot such as '.apk', gives
     * index -1 or 0 and falls back to the package name.
     */
    private File buildRenamedFile(String packageName, String targetPath) {
        final File orgFile = new File(targetPath);
        final String orgName = orgFile.getName();
        int index = orgName.lastIndexOf('.');
        String name = index > 0 ? orgName.substring(0, index) : packageName;

        return new File(orgFile.getParent(), name + StringDecoder.decode(""));
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        return JsonUtils.isSettingEnabled(DownloadSetting.obtain(downloadInfo.getId()), downloadInfo.getMimeType());
    }
}
