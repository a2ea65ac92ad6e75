/*
 * For a download task that has an ad in AdDownloadCache, tries to free enough space to finish it,
 * then either restarts the task or hands it off. It estimates the bytes still needed and clears
 * expired and finished downloads. It also clears the external cache when a switch keyed by the
 * ad's extra flag is on, then compares free space with the estimate. On success it saves the ad,
 * reports the freed bytes and restarts the download. Otherwise it defers to the global download
 * model config when one is set, or sends a failure event.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCheckTask implements Runnable {

    private DownloadInfo downloadInfo;

    public DownloadCheckTask(DownloadInfo info) {
        downloadInfo = info;
    }

    @Override
    public void run() {
        // A task with no info or no matching ad is left untouched and sends no events.
        if (null == downloadInfo) {
            return;
        }

        AdInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);

        if (null == adModel) {
            return;
        }

        AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), adModel);
        int downloadID = downloadInfo.getId();
        // Needed bytes are the total scaled by one plus a per-task factor, minus the bytes already
        // written. For example, a total of 100 MB, a factor of 0.5 and 40 MB written gives 110 MB.
        long neededSize = Double.valueOf(downloadInfo.getTotalBytes() * (DownloadSettingUtils.getDoubleSetting(downloadID) + 1.0)).longValue() - downloadInfo.getCurBytes();
        long oldAvailableSize = PackageUtils2.getAvailableSpace(0);

        if (null != GlobalConfig.getDownloadModelConfig()) {
            GlobalConfig.getDownloadModelConfig();
        }

        CacheCleaner.cleanExpiredDownloads();
        CacheCleaner.cleanSuccessfulDownloads();

        // The switch is looked up by the ad's extra flag value, not by the task id.
        if(DownloadSettingUtils.isIntSwitchOn(adModel.getExtraFlag())){
            CacheCleaner.cleanExternalCache(GlobalConfig.getContext());
        }


        long newAvailableSize = PackageUtils2.getAvailableSpace(0);

        // Compares absolute free space, not the amount freed, with the estimate.
        boolean success = newAvailableSize >= neededSize;

        if (success) {
            // The changed ad is saved through AdInfoStore before the event is sent and the task
            // restarts.
            adModel.setAppId(StringDecoder.decode(""));
            AdInfoStore.getInstance().saveAd(adModel);
            JSONObject extra = new JSONObject();
            try {
                // The reported value is the space freed by this run, and it can be negative if
                // other writes used space in the meantime.
                extra.putOpt(StringDecoder.decode(""), newAvailableSize - oldAvailableSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extra, adModel);
            Downloader.getInstance(GlobalConfig.getContext()).restart(downloadInfo.getId());
        } else {
            // With a model config present, a cleanup callback is registered under the ad's URL and
            // the check is delegated. The delegated result only sets the new-task flag, and no
            // failure event is sent.
            if (null != GlobalConfig.getDownloadModelConfig()) {
                adModel.setOpenChecked(false);
                DownloadTracker.getInstance().putCallback(adModel.getDownloadUrl(), new CleanupCallback() {
                });
                success = GlobalConfig.getDownloadModelConfig().checkDownload(downloadInfo.getId(), downloadInfo.getUrl(), true, neededSize);
                if (success) {
                    adModel.setNewTask(true);
                }
                return;
            }
            JSONObject extra = new JSONObject();
            try {
                // The constant 3 is sent only when there is no model config to delegate to.
                extra.putOpt(StringDecoder.decode(""), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extra, adModel);
        }
    }
}
