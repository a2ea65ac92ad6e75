/*
 * Decides whether a download on mobile data should wait for Wi-Fi, and if so opens a prompt
 * activity whose answer handlers are kept in static fields exposed by getReserveListener and
 * getDeleteListener. It first reports an event carrying a direct-install flag, then returns false
 * unless direct install is on, the status is reservable, the device is off Wi-Fi and, outside the
 * fallback path, no Wi-Fi reservation exists yet. Confirming marks the download to pause until
 * Wi-Fi and schedules a retry, cancelling clears that mark, and both clear the listener and call
 * the fallback.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.install.DeleteCallback;
import com.ss.android.downloadlib.addownload.install.PromptCallback;
import com.ss.android.downloadlib.addownload.tip.InterceptFallback;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class WifiReserveManager {
    /**
     * Static, so only one prompt's handlers are held at a time; each new reservation overwrites
     * the previous listener.
     */
    private static PromptCallback reserveListener;
    private static DeleteCallback deleteListener;

    public static PromptCallback getReserveListener(){
        return reserveListener;
    }

    public static DeleteCallback getDeleteListener(){
        return deleteListener;
    }

    public static void setReserveListener(PromptCallback listener){
        reserveListener = listener;
    }

    public static void setDeleteListener(DeleteCallback listener){
        deleteListener = listener;
    }

    /**
     * @return true则代表已经在执行等wifi了，不会继续下载也不要走别的逻辑
     */
    public static boolean tryReserveOnWifi(final AdInfo info, final DownloadInfo downloadInfo, final int status, final InterceptFallback fallback, final boolean fallbackTipContains, final DeleteCallback deleteCallback){
        // Null inputs report a warning and return false, so the caller carries on with its normal
        // download flow.
        if (info == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return false;
        }
        if (downloadInfo == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return false;
        }
        final int downloadId = downloadInfo.getId();
        // fallbackTipContains picks which DownloadSettingUtils check decides direct install, and
        // below it also picks the event calls and which activity launch is used.
        final boolean directInstall = fallbackTipContains ? DownloadSettingUtils.isDirectInstallEnabled(info) : DownloadSettingUtils.isDirectInstallAllowed(info);
        JSONObject extraObj = new JSONObject();
        try {
            // A failure here is only printed; the event is still sent, possibly without the flag.
            extraObj.putOpt(StringDecoder.decode(""),directInstall ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fallbackTipContains){
            AdEventReporter.getInstance().sendEventWithParams(
                    StringDecoder.decode(""), extraObj, info);
        }else {
            AdEventReporter.getInstance().sendEventWithParams(
                    StringDecoder.decode(""), extraObj, info);
        }
        // The event above is sent whatever the outcome of these checks.
        if (!directInstall){
            return false;
        }
        if (!isReservableStatus(status)){
            return false;
        }
        if (DownloadUtils.isWifi(GlobalConfig.getContext())){
            return false;
        }
        // On the fallback path an existing reservation does not prevent another prompt.
        if (!fallbackTipContains && downloadInfo.hasPauseReservedOnWifi()){
            return false;
        }
        setReserveListener(new PromptCallback() {
            @Override
            public void onConfirm() {
                // Cleared first, so getReserveListener returns null once an answer has been
                // handled.
                WifiReserveManager.setReserveListener(null);
                // Looks up the current record by id instead of using the captured downloadInfo. If
                // it is gone, no reservation or event happens, but the fallback still runs.
                DownloadInfo latestInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(downloadId);
                if (latestInfo != null) {
                    latestInfo.startPauseReserveOnWifi();
                    RetryScheduler.getInstance().tryStartScheduleRetry(latestInfo);
                    if (fallbackTipContains){
                        AdEventReporter.getInstance().sendEventWithLabel(
                                StringDecoder.decode(""), info);
                    }else {
                        AdEventReporter.getInstance().sendEvent(
                                StringDecoder.decode(""), info);
                    }
                }
                // fallback is called without a null check, so callers must pass one.
                fallback.onFallback(info);
            }

            @Override
            public void onCancel() {
                WifiReserveManager.setReserveListener(null);
                DownloadInfo latestInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(downloadId);
                if (latestInfo != null) {
                    latestInfo.stopPauseReserveOnWifi();
                }
                // Unlike onConfirm, the cancel event is sent even when the record is gone.
                if (fallbackTipContains){
                    AdEventReporter.getInstance().sendEventWithLabel(
                            StringDecoder.decode(""), info);
                }else {
                    AdEventReporter.getInstance().sendEvent(
                            StringDecoder.decode(""), info);
                }
                fallback.onFallback(info);
            }
        });
        // Set only on the fallback path with a callback; otherwise any delete listener stored
        // earlier is left as it was.
        if (fallbackTipContains && deleteCallback != null){
            setDeleteListener(new DeleteCallback() {
                @Override
                public void delete() {
                    AdEventReporter.getInstance().sendEventWithLabel(
                            StringDecoder.decode(""), info);
                    deleteCallback.delete();
                }
            });
        }
        if (fallbackTipContains){
            TTDelegateActivity.launchWithFallbackUrl(info, StringDecoder.decode(""));
        }else {
            TTDelegateActivity.launchPrimaryAction(info);
        }
        // True tells the caller the prompt is showing and it should not continue the download
        // itself.
        return true;
    }

    public static boolean isReservableStatus(int status){
        // Statuses 1 to 5, 7 and 8 can be reserved; 6, 0, negative values and any others cannot.
        switch (status){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                return true;
            default:
                return false;

        }
    }
}
