/*
 * Decides whether an ad download must pass a compliance dialog first. processDownload reads an ad
 * id from the model's log extra and looks for stored info under that ad id and download id. On a
 * hit it fetches the icon and opens the dialog through TTDelegateActivity; otherwise it submits a
 * ComplianceCallback through TaskExecutor. That callback's reply comes back through
 * storeQueryResult into parseAndStore, which saves a DownloadInfo2, and the chained task then
 * opens the dialog on success or resumes the download on failure. One shared instance also holds
 * an Activity between setActivity and takeActivity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadController2;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadInfo2;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.jump.TaskExecutor;
import com.ss.android.downloadlib.exception.ErrorReporter;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadCompliance {

    /**
     * The JVM creates INSTANCE only when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        private static DownloadCompliance INSTANCE = new DownloadCompliance();

        public static DownloadCompliance getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A soft reference lets the garbage collector reclaim the Activity; takeActivity drops it
     * after one read.
     */
    private SoftReference<Activity> activityRef;

    private DownloadCompliance() {

    }

    public static DownloadCompliance getInstance() {
        return Holder.getInstance();
    }

    // Entry point for callbacks outside this class that deliver the compliance query response.
    public static boolean storeQueryResult(DownloadCompliance compliance, long adId, long downloadId, String response) {
        return compliance.parseAndStore(adId, downloadId, response);
    }

    /**
     * Returns true when the compliance flow takes over, either by showing the dialog or by
     * starting a query. It returns false only when there is neither a positive ad id nor a package
     * name to query with.
     */
    public boolean processDownload(@NonNull DownloadTaskInfo info) {
        long adId = 0;
        if (!TextUtils.isEmpty(info.model.getLogExtra())) {
            try {
                // adId stays 0 when the log extra is not valid JSON, because the exception is only
                // printed.
                adId = PackageUtils2.getLongFromJson(new JSONObject(info.model.getLogExtra()), StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status 3 means a log extra exists but gives no positive id; processing still goes on
            // with that id.
            if (adId <= 0) {
                ComplianceEventSender.sendStatusWithInfo(3, info);
            }
        } else {
            // With no log extra at all, status 9 and a warning are sent, and adId remains 0.
            ComplianceEventSender.sendStatusWithInfo(9, info);
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
        }
        long downloadId = info.id;
        // The lookup uses both ids, so it can still find cached info when adId is 0.
        DownloadInfo2 downloadInfo = DownloadInfoRepository.getInstance().queryDownloadInfo(adId, downloadId);
        if (downloadInfo != null) {
            IconCache.getInstance().downloadIcon(downloadInfo.getAdId(), downloadId, downloadInfo.appName);
            startDelegateActivity(downloadInfo.getAdId());
            ComplianceEventSender.sendEventWithInfo(StringDecoder.decode(""), info);
            return true;
        } else {
            // The key takes the ad-id part only when the id is positive and the package part only
            // when a package name exists. A separator goes between them only when both are
            // present.
            StringBuilder queryKeyBuilder = new StringBuilder();
            if (adId > 0) {
                queryKeyBuilder.append(StringDecoder.decode(""));
                queryKeyBuilder.append(adId);
            }
            if (!TextUtils.isEmpty(info.model.getPackageName())) {
                if (queryKeyBuilder.length() > 0) {
                    queryKeyBuilder.append(StringDecoder.decode(""));

                }
                queryKeyBuilder.append(StringDecoder.decode(""));
                queryKeyBuilder.append(info.model.getPackageName());
            }
            if (queryKeyBuilder.length() > 0) {
                StringBuilder jsCallBuilder = new StringBuilder(StringDecoder.decode(""));
                jsCallBuilder.append(queryKeyBuilder.toString());
                // This copy is effectively final because adId is reassigned above and the
                // anonymous task captures it.
                long finalAdId = adId;
                // ComplianceCallback runs first with the query string. Its Boolean then feeds the
                // chained task, so the dialog decision waits for the parse result.
                TaskExecutor.submit(new ComplianceCallback(this, finalAdId, downloadId), jsCallBuilder.toString()).then(new TaskExecutor.Task<Boolean, Object>() {
                    @Override
                    public Object apply(Boolean result) {
                        if (result) {
                            startDelegateActivity(DownloadInfo2.resolveAdId(finalAdId, downloadId));
                            ComplianceEventSender.sendEvent(StringDecoder.decode(""), downloadId);
                        } else {
                            // When the reply could not be stored, the download continues without
                            // the dialog.
                            resumeDownload(downloadId);
                        }
                        return null;
                    }
                }).execute();
                // Returns true as soon as the chain is started, before its outcome is known.
                return true;
            } else {
                // Status 6 means there was nothing to build a query from.
                ComplianceEventSender.sendStatusWithInfo(6, info);
                return false;
            }

        }
    }

    /**
     * Rebuilds the task bundle for the id and finds its controller by download URL. With no
     * controller it sends status 11 and reports an error.
     */
    public void resumeDownload(long downloadId) {
        DownloadTaskInfo info = AdDownloadCache.getInstance().buildAdBundle(downloadId);
        AdDownloadController2 controller = AdDownloadManager2.getInstance().findControllerByUrl(info.model.getDownloadUrl());
        if (controller != null)
            controller.launchWithCompliance(true, true);
        else {
            ComplianceEventSender.sendStatusById(11, downloadId);
            ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
        }
    }

    /**
     * Returns false and sends status 7 when the nested object is missing or empty, or on any
     * exception. Otherwise it copies the fields into a new DownloadInfo2 keyed by both ids, saves
     * it, starts the icon download and returns true.
     */
    private boolean parseAndStore(long adId, long downloadId, String extra) {
        try {
            JSONObject rejectJson = new JSONObject(extra);

            JSONObject extraJson = rejectJson.optJSONObject(StringDecoder.decode(""));
            if (extraJson == null || extraJson.length() == 0) {
                ComplianceEventSender.sendStatusById(7, downloadId);
                return false;
            }

            DownloadInfo2 downloadInfo = new DownloadInfo2();
            downloadInfo.adId = adId;
            downloadInfo.downloadId = downloadId;
            downloadInfo.appName = extraJson.optString(StringDecoder.decode(""));
            downloadInfo.packageName = extraJson.optString(StringDecoder.decode(""));
            downloadInfo.logExtra = extraJson.optString(StringDecoder.decode(""));
            downloadInfo.extraData = extraJson.optString(StringDecoder.decode(""));
            downloadInfo.url = extraJson.optString(StringDecoder.decode(""));
            downloadInfo.title = extraJson.optString(StringDecoder.decode(""));

            // This array is optional, and each element adds one Pair to the info. An element that
            // is not a JSONObject throws ClassCastException, which the catch below turns into
            // status 7.
            JSONArray pickedLogExtras = extraJson.optJSONArray(StringDecoder.decode(""));
            if (pickedLogExtras != null) {
                for (int i = 0; i < pickedLogExtras.length(); i++) {
                    JSONObject item = (JSONObject) pickedLogExtras.get(i);
                    String key = item.optString(StringDecoder.decode(""));
                    String value = item.optString(StringDecoder.decode(""));
                    downloadInfo.pairs.add(new Pair(key, value));
                }
            }
            DownloadInfoRepository.getInstance().save(downloadInfo);
            IconCache.getInstance().downloadIcon(downloadInfo.getAdId(), downloadId, downloadInfo.appName);
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
            ComplianceEventSender.sendStatusById(7, downloadId);
            return false;

        }
    }


    public void startDelegateActivity(long id) {
        TTDelegateActivity.launchComplianceDialog(id);
    }


    /**
     * True only for ad models when the config switch is non-zero and the deep link has a non-empty
     * web URL that does not match the configured pattern. matches() needs the whole URL to match,
     * not just a substring.
     */
    public boolean isUnmatchedDeepLink(DownloadModel item) {
        if (!item.isAd())
            return false;
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 0)
            return false;

        String url = item.getDeepLink() == null ? null : item.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(url))
            return false;
        String regex = GlobalConfig.getExtraJson().optString(StringDecoder.decode(""), StringDecoder.decode(""));
        return !Pattern.compile(regex).matcher(url).matches();
    }


    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Hands over the held Activity and clears the reference, so setActivity must run before each
     * call. get() returns null if the Activity was already reclaimed.
     */
    public Activity takeActivity() {
        Activity activity = activityRef.get();
        activityRef = null;
        return activity;
    }
}
