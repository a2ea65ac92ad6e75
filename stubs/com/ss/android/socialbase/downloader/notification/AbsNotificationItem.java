/*
 * Keeps a download's notification state for a subclass that builds the Notification;
 * updateNotificationItem copies status, bytes and title from a DownloadInfo, and notify posts
 * under the item's id through the system service only when an app context exists.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the downloader core's notification item: the state the item draws from. */
public abstract class AbsNotificationItem {
    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private final long firstShowTime = System.currentTimeMillis();
    private int clickInstallTimes;
    protected boolean ongoing;
    public Notification notification;

    public AbsNotificationItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public abstract void updateNotification(BaseException baseException, boolean isForceLoad);

    public void updateNotificationItem(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            status = downloadInfo.getStatus();
            curBytes = downloadInfo.getCurBytes();
            totalBytes = downloadInfo.getTotalBytes();
            title = downloadInfo.getTitle();
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }

    public int getClickInstallTimes() {
        return clickInstallTimes;
    }

    public void recordClickInstall() {
        clickInstallTimes++;
    }

    public void refreshStatus(int status, BaseException e, boolean isForceLoad, boolean isForceUpdate) {
        this.status = status;
        updateNotification(e, isForceLoad);
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void notify(Notification notification) {
        Context context = DownloadComponentManager.getAppContext();
        if (context != null && notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        }
    }
}
