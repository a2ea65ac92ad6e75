/*
 * Shows a one-time prompt that asks the user to install a downloaded APK that is not yet
 * installed. Records of earlier ad downloads are loaded from InstallRecordStore into a list, and
 * addOrUpdateRecord keeps the two in step. tryShow picks the newest qualifying finished download
 * through findLatestDownload. tryShowForDownload then weighs it against the stored records and
 * passes the chosen one to showDialog. showDialog clears the records, builds the alert through the
 * global download starter and marks the prompt as shown. pendingUrl holds the prompted record's
 * appName until the dialog closes, so callers can ask isPending.
 */
package com.ss.android.downloadlib.addownload.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ss.android.download.api.model.dialog.AlertDialogBuilder;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdRecord;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.AdContextUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class InstallPromptManager {

    private static final String TAG = "";
    /**
     * Set only by showDialog and never reset here, so tryShow prompts at most once per instance.
     */
    private boolean hasShown;
    @NonNull
    private CopyOnWriteArrayList<AdRecord> records;
    /**
     * The constructor loads records from this store, addOrUpdateRecord saves the whole list to it,
     * and showDialog clears it.
     */
    private InstallRecordStore recordStore;
    /**
     * Starts null and is set only after a prompt is shown. clearPendingUrl resets it to empty.
     */
    private String pendingUrl;

    private static InstallPromptManager instance;

    private InstallPromptManager() {
        hasShown = false;
        recordStore = new InstallRecordStore();
        // Records are read from storage once, when the instance is built.
        records = recordStore.load(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static InstallPromptManager getInstance() {
        if (instance == null) {
            instance = new InstallPromptManager();
        }
        return instance;
    }

    /**
     * A null or empty argument always clears the pending value. Any other argument clears it only
     * when it equals the pending value.
     */
    public void clearPendingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            pendingUrl = "";
            return;
        }
        if (TextUtils.equals(pendingUrl, url)) {
            pendingUrl = "";
        }
    }

    public boolean isPending(String url) {
        return TextUtils.equals(pendingUrl, url);
    }

    /**
     * Returns true when a dialog was shown; a null or finishing activity gives false. With no
     * stored records it prompts for the given download directly. Otherwise it walks the records
     * from the end of the list and uses the first one that is not installed and whose file exists.
     * For that record it prompts with the record itself or with the download, whichever file is
     * newer.
     */
    private boolean tryShowForDownload(Activity activity, DownloadInfo downloadInfo, boolean secondary, ActionCallback callback) {
        try {
            if (downloadInfo == null && records.isEmpty())
                return false;
            if (activity != null && !activity.isFinishing()) {
                boolean result = false;
                if (downloadInfo != null && records.isEmpty()) {
                    AdRecord record = new AdRecord(downloadInfo.getId(), 0, 0, downloadInfo.getPackageName(), downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath());
                    showDialog(activity, record, secondary, callback);
                    return true;
                } else {
                    // This stays 0 when there is no download, and lastModified also gives 0 for a
                    // missing file, so any existing record file wins the comparison below.
                    long downloadModifyTime = 0L;
                    if (downloadInfo != null) {
                        File downloadFile = new File(downloadInfo.getTargetFilePath());
                        downloadModifyTime = downloadFile.lastModified();
                    }
                    ListIterator<AdRecord> iterator = records.listIterator(records.size());
                    while (iterator.hasPrevious()) {
                        AdRecord record = iterator.previous();
                        if (record == null)
                            continue;

                        // Installed records are skipped but stay in the list.
                        if (PackageUtils2.isPackageInstalled(GlobalConfig.getContext(), record.appName))
                            continue;

                        // Records whose file is missing are skipped. The first record with a file
                        // ends the loop whichever dialog is chosen.
                        if (PackageUtils2.fileExists(record.url)) {
                            File recordFile = new File(record.url);
                            long recordModifyTime = recordFile.lastModified();
                            // A tie goes to the stored record; with both files at 1000 ms, the
                            // record is shown.
                            if (recordModifyTime >= downloadModifyTime)
                                showDialog(activity, record, secondary, callback);
                            else {
                                // This branch needs downloadModifyTime to exceed a non-negative
                                // time, so downloadInfo is non-null here.
                                AdRecord adRecord = new AdRecord(downloadInfo.getId(), 0, 0, downloadInfo.getPackageName(), downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath());
                                showDialog(activity, adRecord, secondary, callback);
                            }
                            result = true;
                            break;
                        }


                    }
                }

                AdContextUtils.log(TAG, StringDecoder.decode("").concat(String.valueOf(result)), null);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @MainThread
    public boolean tryShow(Activity activity, boolean secondary, ActionCallback callback) {
        // A config value of 1 turns the prompt off, and so does an earlier prompt from this
        // instance.
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 1 || hasShown)
            return false;
        DownloadInfo downloadInfo = findLatestDownload(activity);
        return tryShowForDownload(activity, downloadInfo, secondary, callback);
    }

    /**
     * The list is cleared before showing, so the passed record is the only one used. After that
     * the prompt is marked shown, DownloadCore state is reset and the stored copy is cleared.
     */
    public void showDialog(Context context, AdRecord record, boolean secondary, ActionCallback callback) {
        records.clear();
        showPromptDialog(context, record, callback, secondary);
        hasShown = true;
        DownloadCore.getInstance(context).resetState();
        recordStore.clear(StringDecoder.decode(""), StringDecoder.decode(""));
        AdContextUtils.log(TAG, StringDecoder.decode(""), null);
    }

    /**
     * Returns the newest successful download of one MIME type that is not installed, whose file
     * exists, whose file was modified no earlier than DownloadCore's last shown time, and whose
     * extra JSON has a required key. Returns null when the config switch is 0 or nothing
     * qualifies. Errors are printed and keep the best result found so far.
     */
    public DownloadInfo findLatestDownload(Context context) {
        DownloadInfo result = null;
        try {
            long lastShownTime = DownloadCore.getInstance(context).getLastShownTime();
            if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 0) == 0) {
                return result;
            }

            List<DownloadInfo> list = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(StringDecoder.decode(""));
            if (list == null || list.isEmpty())
                return result;
            long latestDownloadedAt = 0l;
            for (DownloadInfo downloadInfo : list) {
                if (downloadInfo == null || PackageUtils2.isPackageInstalled(context, downloadInfo.getPackageName()))
                    continue;
                if (PackageUtils2.fileExists(downloadInfo.getTargetFilePath())) {
                    File targetFile = new File(downloadInfo.getTargetFilePath());
                    long fileModifyTime = targetFile.lastModified();
                    // Files older than the last prompt time were already offered, so they are
                    // skipped.
                    if (fileModifyTime < lastShownTime)
                        continue;
                    if (downloadInfo.getExtra() != null) {
                        try {
                            JSONObject json = new JSONObject(downloadInfo.getExtra());
                            if (json.has(StringDecoder.decode(""))) {
                                // A zero latestDownloadedAt lets the first candidate win, and
                                // later ones must be strictly newer. For example, times 500 then
                                // 800 pick 800, and a second file at 800 keeps the first.
                                if (latestDownloadedAt == 0l || fileModifyTime > latestDownloadedAt) {
                                    latestDownloadedAt = fileModifyTime;
                                    result = downloadInfo;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the first record with the same createTime in place, or else appends a new one. Null
     * entries are skipped, and the whole list is saved after either change.
     */
    public void addOrUpdateRecord(long adId, long createTime, long updateTime, String appName, String packageName, String logExtra, String downloadUrl) {
        for (int i = 0; i < records.size(); i++) {
            AdRecord record = records.get(i);
            if (record == null)
                continue;
            if (record.createTime == createTime) {
                records.set(i, new AdRecord(adId, createTime, updateTime, appName, packageName, logExtra, downloadUrl));
                recordStore.save(StringDecoder.decode(""), StringDecoder.decode(""), records);
                return;
            }
        }


        records.add(new AdRecord(adId, createTime, updateTime, appName, packageName, logExtra, downloadUrl));
        recordStore.save(StringDecoder.decode(""), StringDecoder.decode(""), records);
    }

    private void showPromptDialog(Context context, final AdRecord record, final ActionCallback callback, boolean secondary) {
        // When no AdInfo is cached under record.createTime, only a warning is sent, so the dialog,
        // the show event and pendingUrl are all left unset.
        final AdInfo adInfo = AdDownloadCache.getInstance().getAdModelById(record.createTime);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }
        GlobalConfig.getDownloadStarter().showDialog(new AlertDialogBuilder(context)
                .setTitle(StringDecoder.decode(secondary ? "" : ""))
                .setMessage(String.format(StringDecoder.decode(""), TextUtils.isEmpty(record.packageName) ? StringDecoder.decode("") : record.packageName))
                .setPositiveButton(StringDecoder.decode(""))
                .setNegativeButton(secondary ? StringDecoder.decode("") : String.format(StringDecoder.decode(""), context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)))
                .setCancelable(false)
                .setIcon(PackageUtils2.getApkIcon(context, record.url))
                .setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), adInfo);
                        // The narrowing cast keeps only the low 32 bits of record.adId as the
                        // download id to install.
                        AppDownloadManager.installDownload(context, (int) record.adId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), adInfo);
                        if (callback != null) {
                            callback.onAction();
                        }
                        // Cancel and dismiss both pass an empty string, which clears pendingUrl
                        // unconditionally.
                        clearPendingUrl("");
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        clearPendingUrl("");
                    }
                }).setStyle(1).build());
        // The show event is sent and pendingUrl is set only after the dialog has been handed to
        // the starter.
        AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), adInfo);
        pendingUrl = record.appName;
    }

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Runs only when the config switch is 1, and a missing value counts as 0. For an AdInfo that
     * is not yet marked deleted and is flagged as a new activity, on API levels below 34, it marks
     * the AdInfo deleted before launching the confirm screen. A second call with the same AdInfo
     * therefore does nothing.
     */
    public void handleAutoDownload(AdInfo adInfo) {
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 0) != 1)
            return;
        if (!adInfo.isDeleted() && adInfo.isNewActivity() && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            adInfo.setDeleted(true);
            TTDelegateActivity.launchDownloadConfirm(adInfo);
        }
    }
}
