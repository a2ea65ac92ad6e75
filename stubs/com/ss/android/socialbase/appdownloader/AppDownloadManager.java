package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.contract.DialogBuilderProvider;
import com.ss.android.socialbase.appdownloader.contract.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.contract.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.contract.UriProvider;
import com.ss.android.socialbase.appdownloader.listener.AppDownloadListener;
import com.ss.android.socialbase.downloader.depend.IOpenInstallerListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app downloader's manager (the SDK core is not rebuilt): the host's hooks,
 * which the SDK core would register (none here), and task queries answered from the engine's
 * records. The FileProvider authority is the one this app declares: its package name.
 */
public class AppDownloadManager {
    private static final AppDownloadManager INSTANCE = new AppDownloadManager();
    private DialogBuilderProvider dialogBuilderProvider;
    private InstallInterceptor installInterceptor;
    private AppDownloadListener installResultListener;
    private IOpenInstallerListener installerListener;
    private UriProvider uriProvider;
    private AppInstaller appInstaller;
    private NotificationBuilderFactory notificationBuilderFactory;

    public interface AppInstaller {
        boolean installApp(Intent intent);
    }

    public interface NotificationBuilderFactory {
        NotificationCompat.Builder buildWithChannel(Context context, String channelId);
    }

    public static AppDownloadManager getInstance() {
        return INSTANCE;
    }

    public static AppDownloadManager getHost() {
        return INSTANCE;
    }

    public static AppDownloadManager getManager() {
        return INSTANCE;
    }

    public DownloadEventReporter getEventReporter() {
        return null;
    }

    public DialogBuilderProvider getDialogBuilderProvider() {
        return dialogBuilderProvider;
    }

    public InstallInterceptor getInstallInterceptor() {
        return installInterceptor;
    }

    public AppDownloadListener getInstallResultListener() {
        return installResultListener;
    }

    public IOpenInstallerListener getInstallerListener() {
        return installerListener;
    }

    public UriProvider getUriProvider() {
        return uriProvider;
    }

    public AppInstaller getAppInstaller() {
        return appInstaller;
    }

    public NotificationBuilderFactory getNotificationBuilderFactory() {
        return notificationBuilderFactory;
    }

    public String getNotificationChannelId() {
        return null;
    }

    public String getAuthority() {
        Context context = DownloadComponentManager.getAppContext();
        return context == null ? null : context.getPackageName();
    }

    public String getFileProviderAuthority() {
        return getAuthority();
    }

    public boolean shouldMatchUninstalled() {
        return false;
    }

    public void prepareInstall() {
    }

    /** Queues a task: the engine records it. */
    public void enqueue(DownloadTaskConfig config) {
        startDownload(config);
    }

    public int startDownload(DownloadTaskConfig config) {
        if (config == null || config.getUniqueKey() == null) {
            return 0;
        }
        DownloadInfo info = new DownloadInfo.Builder(config.getUniqueKey()).build();
        info.setName(config.getFileName());
        info.setTitle(config.getTitle());
        info.setSavePath(config.getSavePath());
        info.setMimeType(config.getFileSuffix());
        if (config.getExtraJson() != null) {
            info.setDownloadSetting(config.getExtraJson());
        }
        info.setStatus(1);
        Downloader.getInstance(config.getContext()).updateDownloadInfo(info);
        return info.getId();
    }

    public DownloadInfo findDownloadInfo(Context context, String url) {
        return Downloader.getInstance(context).getDownloadInfo(url, null);
    }

    public List<DownloadInfo> getAllDownloadInfos(Context context) {
        return new ArrayList<>(Downloader.getInstance(context).getDownloadInfoList(null));
    }

    /** The name a finished download is saved under, when one already exists. */
    public String checkDownloadedName(String name, String suffix) {
        return null;
    }

    public void onStatusChanged(Context context, int id, int status) {
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
        if (info != null) {
            info.setStatus(status);
        }
    }

    public void pauseDownloadByTag(String tag) {
    }

    public static boolean installDownload(Context context, int id) {
        return AppInstallHelper.install(context, id, false) == 1;
    }

    public static void startAppDownload(Context context, int id) {
        Downloader.getInstance(context).resume(id);
    }
}
