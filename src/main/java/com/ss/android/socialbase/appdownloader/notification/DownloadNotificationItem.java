/*
 * Builds and posts the custom-layout notification for one download id, using the status, byte
 * counts, title and first-show time held by the base item. buildNotification maps the raw status
 * through AppInstallHelper.toInstallStatus into groups 1 to 4. It uses that group and several
 * per-download DownloadSetting values to pick the icon, the click and delete intents, the ongoing
 * and auto-cancel flags, which RemoteViews parts are visible, and the status, size and button
 * texts. updateNotification rebuilds the notification on each call and hands it to the inherited
 * notify. updateNotificationItem copies the save path, name and extra from a newer DownloadInfo.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.NotificationResources;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.crypto.StringDecoder;

public class DownloadNotificationItem extends AbsNotificationItem {
    /**
     * Application context taken in the constructor, so the item does not keep an Activity alive;
     * it backs the builder, layout, resources and pending intents.
     */
    private final Context appContext;
    private final Resources resources;
    /**
     * Set in the constructor and refreshed by updateNotificationItem.
     */
    private String savePath;
    private String fileName;
    /**
     * Passed to AppInstallHelper.isAutoInstallEnabled, which decides whether the action button is
     * hidden while downloading or paused.
     */
    private String extra;

    /**
     * The context must be non-null because getApplicationContext is called on it right away; id
     * and title go to the base item.
     */
    public DownloadNotificationItem(Context context, int id, String title,
                                    String savePath, String fileName, String extra) {
        super(id, title);
        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
        this.appContext = context.getApplicationContext();
        this.resources = appContext.getResources();
    }

    /**
     * Returns null when the raw status maps to group 0, so no notification is built for that
     * status.
     */
    private Notification buildNotification(BaseException baseException,
                                           boolean isForceLoad) {
        int rawStatus = getStatus();
        int baseStatus = AppInstallHelper.toInstallStatus(rawStatus);
        if (baseStatus == 0) {
            return null;
        }
        NotificationCompat.Builder builder = createBuilder();
        // Using the first-show time rather than the current time keeps the timestamp and sort
        // position fixed across progress updates.
        builder.setWhen(getFirstShowTime());
        int downloadId = getId();

        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        // Notification groups exist only from API 24, so the per-download grouping flag is ignored
        // on older devices; the item joins the group as a child, never as its summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                downloadSetting.optInt(StringDecoder.decode(""), 0) == 1) {
            builder.setGroup(StringDecoder.decode(""));
            builder.setGroupSummary(false);
        }

        // A result of 0 means no icon resource was chosen, and the setter is skipped rather than
        // given an invalid id.
        int smallIconRes = getSmallIconRes(baseStatus, downloadId);
        if (smallIconRes != 0) {
            builder.setSmallIcon(smallIconRes);
        }

        // Groups 1 and 4 stay pinned while they run, and group 2 can be swiped away. None of the
        // three auto-cancels, so tapping opens the content intent without removing the
        // notification.
        if (baseStatus == 1 || baseStatus == 4 || baseStatus == 2) {
            builder.setContentIntent(createPendingIntent(
                    StringDecoder.decode(""), baseStatus, downloadId));
            builder.setOngoing(baseStatus == 1 || baseStatus == 4);
            builder.setAutoCancel(false);
        } else if (baseStatus == 3) {
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            String action;
            // Raw statuses -1 and -4 take the second action. Every other raw status in group 3
            // takes the first one.
            if (rawStatus != -1 && rawStatus != -4) {
                action = StringDecoder.decode("");
                // For raw status -3, when the setting is 0 (the default is 1), the notification
                // stays pinned until the user has clicked install at least once. After that it
                // becomes dismissible but still does not auto-cancel.
                if (rawStatus == -3
                        && downloadSetting.optInt(StringDecoder.decode(""), 1) == 0) {
                    builder.setAutoCancel(false);
                    if (getClickInstallTimes() > 0) {
                        builder.setOngoing(false);
                    } else {
                        builder.setOngoing(true);
                    }
                }
            } else {
                action = StringDecoder.decode("");
            }
            builder.setContentIntent(createPendingIntent(action, baseStatus, downloadId));
            builder.setDeleteIntent(createPendingIntent(
                    StringDecoder.decode(""), baseStatus, downloadId));
        }

        long currentBytes = getCurBytes();
        long totalBytes = getTotalBytes();
        // Percentage is computed in long arithmetic before the cast, so large files do not
        // overflow. Example: 30 of 120 bytes gives 3000 / 120 = 25. An unknown total of 0 or less
        // shows 0 instead of dividing by zero.
        int progress = totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;

        String notificationContent = getTitle();
        // An empty or null title falls back to a string resource, so the title view is never
        // blank.
        if (TextUtils.isEmpty(notificationContent)) {
            notificationContent = resources.getString(
                    ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
        }

        RemoteViews remoteViews = createRemoteViews();

        int downloadPauseId = NotificationResources.actionButtonId();
        // The action button gets its click intent only when this setting is not 1, so with value 1
        // tapping the button does nothing of its own.
        if (DownloadSetting.obtain(downloadId).optInt(StringDecoder.decode("")) != 1) {
            remoteViews.setOnClickPendingIntent(downloadPauseId, createPendingIntent(
                    StringDecoder.decode(""), baseStatus, downloadId));
        }
        // A positive style setting gives the button a background resource through a named
        // RemoteViews setter and switches its text to white for contrast.
        if (DownloadSetting.obtain(downloadId).optInt(StringDecoder.decode("")) > 0) {
            int buttonBackgroundRes = NotificationResources.buttonBackgroundRes();
            remoteViews.setInt(downloadPauseId, StringDecoder.decode(""), buttonBackgroundRes);
            remoteViews.setTextColor(downloadPauseId, Color.WHITE);
        }
        remoteViews.setTextViewText(NotificationResources.titleViewId(), notificationContent);
        int progressViewId = getProgressViewId(downloadId);
        remoteViews.setViewVisibility(progressViewId, View.VISIBLE);
        // Maximum 100 matches the percentage scale above. isForceLoad is passed as the
        // indeterminate flag.
        remoteViews.setProgressBar(progressViewId, 100, progress, isForceLoad);
        int iconImageViewId = NotificationResources.iconViewId();
        if (smallIconRes != 0) {
            remoteViews.setImageViewResource(iconImageViewId, smallIconRes);
        }
        // Under the styled layout a cached bitmap for this download replaces the icon image and
        // clears its background. Without a cached bitmap, the button background resource is drawn
        // behind the small-icon image set just above.
        if (DownloadSetting.obtain(downloadId).optInt(StringDecoder.decode("")) > 0) {
            Bitmap bitmap = NotificationBitmapCache.getInstance().getBitmap(downloadId);
            if (bitmap != null) {
                remoteViews.setInt(iconImageViewId, StringDecoder.decode(""), 0);
                remoteViews.setImageViewBitmap(iconImageViewId, bitmap);
            } else {
                int buttonBackgroundRes = NotificationResources.buttonBackgroundRes();
                remoteViews.setInt(iconImageViewId, StringDecoder.decode(""), buttonBackgroundRes);
            }
        }
        String bytes = "";
        String status;
        String buttonText;

        // Groups 1 and 4 show "current / total" sizes and the progress layout while hiding the
        // detail layout.
        if (baseStatus == 1 || baseStatus == 4) {
            bytes = AppInstallHelper.formatSize(getCurBytes()) + StringDecoder.decode("")
                    + AppInstallHelper.formatSize(getTotalBytes());
            // Nested choice: group 1 with raw status 11 takes one text, group 1 with any other raw
            // status takes a second, and group 4 takes a third.
            int textId = baseStatus == 1
                    ? getStatus() == 11
                    ? ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""))
                    : ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""))
                    : ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
            status = appContext.getResources().getString(textId);
            int buttonTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
            buttonText = appContext.getResources().getString(buttonTextId);
            remoteViews.setViewVisibility(getProgressViewId(downloadId), View.VISIBLE);
            remoteViews.setViewVisibility(NotificationResources.detailLayoutId(), View.GONE);
            remoteViews.setViewVisibility(NotificationResources.progressLayoutId(), View.VISIBLE);
            int installNowId = NotificationResources.actionButtonId();
            // Auto-install hides the action button. A setting of 2 or more hides it as well,
            // whatever the auto-install state.
            if (AppInstallHelper.isAutoInstallEnabled(extra)) {
                remoteViews.setViewVisibility(installNowId, View.GONE);
            } else {
                remoteViews.setViewVisibility(installNowId, View.VISIBLE);
            }
            if (downloadSetting.optInt(StringDecoder.decode("")) >= 2) {
                remoteViews.setViewVisibility(installNowId, View.GONE);
            }
        } else if (baseStatus == 2) {
            String sizeText = AppInstallHelper.formatSize(getCurBytes()) + StringDecoder.decode("")
                    + AppInstallHelper.formatSize(getTotalBytes());
            int textId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
            status = appContext.getResources().getString(textId);
            int buttonTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
            buttonText = appContext.getResources().getString(buttonTextId);
            if (downloadSetting.optInt(StringDecoder.decode("")) == 1) {
                // Below the configured progress threshold the detail layout replaces the progress bar
                if (progress < downloadSetting.optInt(StringDecoder.decode(""), 70)) {
                    remoteViews.setViewVisibility(getProgressViewId(downloadId), View.GONE);
                    remoteViews.setViewVisibility(NotificationResources.progressLayoutId(), View.GONE);
                    remoteViews.setViewVisibility(NotificationResources.detailLayoutId(), View.VISIBLE);
                    remoteViews.setViewVisibility(NotificationResources.detailSizeTextId(), View.GONE);
                    int detailTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                    status = resources.getString(detailTextId);
                } else {
                    remoteViews.setViewVisibility(getProgressViewId(downloadId), View.VISIBLE);
                    remoteViews.setViewVisibility(NotificationResources.progressLayoutId(), View.VISIBLE);
                    remoteViews.setViewVisibility(NotificationResources.detailLayoutId(), View.GONE);
                }
            } else {
                remoteViews.setViewVisibility(NotificationResources.progressLayoutId(), View.VISIBLE);
                int pausedProgressId = getProgressViewId(downloadId);
                // Outside the threshold mode the bar is shown only at setting level 2 or higher;
                // at lower levels the paused layout shows text without a bar.
                if (downloadSetting.optInt(StringDecoder.decode("")) >= 2) {
                    remoteViews.setViewVisibility(pausedProgressId, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(pausedProgressId, View.GONE);
                }
                remoteViews.setViewVisibility(NotificationResources.detailLayoutId(), View.GONE);
            }
            int bytesId = NotificationResources.actionButtonId();
            // When auto-install is off the action button stays visible. At level 2 or higher the
            // size text is rebuilt with formatSizeWithFlag(…, false) in place of formatSize.
            if (!AppInstallHelper.isAutoInstallEnabled(extra)) {
                remoteViews.setViewVisibility(bytesId, View.VISIBLE);
                if (downloadSetting.optInt(StringDecoder.decode("")) >= 2) {
                    sizeText = AppInstallHelper.formatSizeWithFlag(getCurBytes(), false)
                            + StringDecoder.decode("")
                            + AppInstallHelper.formatSizeWithFlag(getTotalBytes(), false);
                }
            } else {
                remoteViews.setViewVisibility(bytesId, View.GONE);
            }
            bytes = sizeText;
        } else if (baseStatus == 3) {
            // May be null when the downloader has no record for this id, and each later use checks
            // for that.
            DownloadInfo downloadInfo =
                    Downloader.getInstance(DownloadComponentManager.getAppContext())
                            .getDownloadInfo(downloadId);
            String sizeText;
            String statusText = "";
            // Group 3 splits three ways. Raw -3 gets content and action texts, raw -1 or -4 gets
            // failure texts, and any other raw status shows empty size, status and button texts.
            if (getStatus() != -1 && getStatus() != -4) {
                if (getStatus() == -3) {
                    // Only the total size is shown here, not a "current / total" pair.
                    sizeText = AppInstallHelper.formatSize(getTotalBytes());
                    int contentTextId;
                    int actionTextId;
                    // A MIME type equal to the decoded value chooses between two content and
                    // action text pairs, based on AppInstallHelper.shouldUpdate. The flag passed
                    // to it is the negation of a bug-fix setting that defaults to true.
                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                            && downloadInfo.getMimeType().equals(StringDecoder.decode(""))) {
                        boolean flag = !downloadSetting.optBugFix(StringDecoder.decode(""), true);
                        if (AppInstallHelper.shouldUpdate(appContext, downloadInfo, flag)) {
                            contentTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            actionTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                        } else {
                            contentTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            actionTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                        }
                    } else {
                        // Other MIME types get no action text (id 0). A registered
                        // notification-click callback for this download swaps in a different
                        // content text.
                        contentTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                        if (DownloadProcessDispatcher.getInstance()
                                .getNotificationClickCallback(downloadId) != null) {
                            contentTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                        }
                        actionTextId = 0;
                    }
                    String contentText = resources.getString(contentTextId);
                    builder.setContentText(contentText);
                    String actionText = "";
                    if (actionTextId != 0) {
                        actionText = resources.getString(actionTextId);
                    }
                    // With setting 1 the action text goes on the button and the detail size line
                    // is hidden. Otherwise the button is hidden, and the size text is still
                    // written below.
                    if (downloadSetting.optInt(StringDecoder.decode("")) == 1) {
                        remoteViews.setTextViewText(NotificationResources.actionButtonId(), actionText);
                        remoteViews.setViewVisibility(NotificationResources.detailSizeTextId(), View.GONE);
                    } else {
                        remoteViews.setViewVisibility(NotificationResources.actionButtonId(), View.GONE);
                    }
                    buttonText = actionText;
                    statusText = contentText;
                } else {
                    sizeText = "";
                    buttonText = "";
                }
            } else {
                sizeText = "";
                // Byte counts are only shown for network or storage failures
                if (downloadSetting.optInt(StringDecoder.decode("")) >= 2 && getStatus() == -1
                        && (DownloadUtils.isNetworkError(baseException)
                        || DownloadUtils.isInsufficientSpaceError(baseException))) {
                    sizeText = AppInstallHelper.formatSize(getCurBytes()) + StringDecoder.decode("")
                            + AppInstallHelper.formatSize(getTotalBytes());
                }
                remoteViews.setViewVisibility(NotificationResources.detailSizeTextId(), View.GONE);
                String actionText;
                // The action text has three tiers: error code 1006 takes its own string, a
                // retryable error takes a Wi-Fi-only or general string based on the download's
                // only-Wi-Fi flag, and anything else takes a generic string. A null exception
                // falls to the generic string.
                if (baseException != null && baseException.getErrorCode() == 1006) {
                    int actionResId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                    actionText = appContext.getResources().getString(actionResId);
                } else if (isRetryableError(baseException, downloadSetting, downloadInfo)) {
                    boolean isOnlyWifi = downloadInfo != null && downloadInfo.isOnlyWifi();
                    int actionResId = isOnlyWifi
                            ? ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""))
                            : ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                    actionText = appContext.getResources().getString(actionResId);
                } else {
                    int actionResId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                    actionText = appContext.getResources().getString(actionResId);
                }
                int textId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                buttonText = appContext.getResources().getString(textId);
                remoteViews.setViewVisibility(NotificationResources.actionButtonId(), View.GONE);
                // At level 2 or higher with raw status -1, network errors replace the status text,
                // and the waiting-for-Wi-Fi case also replaces the button text. Other errors keep
                // the action text as the status.
                if (downloadSetting.optInt(StringDecoder.decode("")) >= 2 && getStatus() == -1) {
                    if (DownloadUtils.isNetworkError(baseException)) {
                        if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                            int waitTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            String waitText = appContext.getResources().getString(waitTextId);
                            int waitButtonTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            buttonText = appContext.getResources().getString(waitButtonTextId);
                            statusText = waitText;
                        } else {
                            int networkTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            statusText = appContext.getResources().getString(networkTextId);
                        }
                    } else {
                        // The insufficient-space message is formatted with the bytes still
                        // missing. Example: total 100 MB and current 40 MB gives the formatted
                        // size of 60 MB.
                        if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                            int spaceTextId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            actionText = appContext.getResources().getString(spaceTextId,
                                    AppInstallHelper.formatSizeText(getTotalBytes() - getCurBytes()));
                        }
                        statusText = actionText;
                    }
                } else {
                    statusText = actionText;
                }
            }
            // The default for group 3 is the detail layout without a bar. The block below switches
            // back to the progress layout for the same network or space failures that filled the
            // size pair earlier.
            remoteViews.setViewVisibility(getProgressViewId(downloadId), View.GONE);
            remoteViews.setViewVisibility(NotificationResources.detailLayoutId(), View.VISIBLE);
            remoteViews.setViewVisibility(NotificationResources.progressLayoutId(), View.GONE);
            if (downloadSetting.optInt(StringDecoder.decode("")) >= 2 && getStatus() == -1
                    && (DownloadUtils.isNetworkError(baseException)
                    || DownloadUtils.isInsufficientSpaceError(baseException))) {
                remoteViews.setViewVisibility(getProgressViewId(downloadId), View.VISIBLE);
                remoteViews.setViewVisibility(NotificationResources.detailLayoutId(), View.GONE);
                remoteViews.setViewVisibility(NotificationResources.progressLayoutId(), View.VISIBLE);
                int bytesId = NotificationResources.actionButtonId();
                // Only the waiting-for-Wi-Fi case keeps the action button visible and rebuilds the
                // size text with formatSizeWithFlag(…, false).
                if (DownloadUtils.isWaitWifiAndInNet(baseException, downloadInfo)) {
                    remoteViews.setViewVisibility(bytesId, View.VISIBLE);
                    sizeText = AppInstallHelper.formatSizeWithFlag(getCurBytes(), false)
                            + StringDecoder.decode("")
                            + AppInstallHelper.formatSizeWithFlag(getTotalBytes(), false);
                } else {
                    remoteViews.setViewVisibility(bytesId, View.GONE);
                }
            }
            status = statusText;
            bytes = sizeText;
        } else {
            status = "";
            buttonText = "";
        }

        // The same size and status texts go into both the progress and the detail views, so
        // whichever layout is visible shows current values.
        remoteViews.setTextViewText(NotificationResources.sizeTextId(), bytes);
        remoteViews.setTextViewText(NotificationResources.statusTextId(), status);
        remoteViews.setTextViewText(NotificationResources.detailSizeTextId(), bytes);
        remoteViews.setTextViewText(NotificationResources.detailStatusTextId(), status);
        int installNowId = NotificationResources.actionButtonId();
        // An empty button text hides the action button even where an earlier branch made it
        // visible. A non-empty text changes only the label, not the visibility.
        if (TextUtils.isEmpty(buttonText)) {
            remoteViews.setViewVisibility(installNowId, View.GONE);
        } else {
            remoteViews.setTextViewText(installNowId, buttonText);
        }
        boolean isForeground = false;
        // This setting is read last, so it overrides the ongoing and auto-cancel choices made per
        // status above. With it set, the notification always auto-cancels and is pinned only when
        // the second setting is 1.
        if (downloadSetting.optInt(StringDecoder.decode("")) == 1) {
            builder.setAutoCancel(true);
            if (downloadSetting.optInt(StringDecoder.decode(""), 0) == 1) {
                builder.setOngoing(true);
                isForeground = true;
            } else {
                builder.setOngoing(false);
            }
        }
        Notification notification = builder.build();

        // FLAG_ONGOING_EVENT is added to the built notification, and the pinned state is recorded
        // on the item through setOngoing; any other path records it as not pinned.
        if (isForeground) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            this.setOngoing(true);
        } else {
            this.setOngoing(false);
        }
        // The custom layout is attached after build(), so it is not replaced by the builder's own
        // content view.
        notification.contentView = remoteViews;

        return notification;
    }

    /**
     * Builds without a channel below API 26. From API 26 it uses the manager's channel id, or one
     * returned by AppInstallHelper.ensureNotificationChannel when that id is empty, and goes
     * through the configured builder factory when one exists.
     */
    private NotificationCompat.Builder createBuilder() {
        String notificationChannelId = AppDownloadManager.getInstance().getNotificationChannelId();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(appContext);
        } else {
            String channelId;
            if (TextUtils.isEmpty(notificationChannelId)) {
                channelId = AppInstallHelper.ensureNotificationChannel(appContext);
            } else {
                channelId = notificationChannelId;
            }
            try {
                if (AppDownloadManager.getInstance().getNotificationBuilderFactory() != null) {
                    builder =
                            AppDownloadManager.getInstance().getNotificationBuilderFactory()
                                    .buildWithChannel(appContext, channelId);
                } else {
                    builder = new NotificationCompat.Builder(appContext, channelId);
                }
            } catch (NoSuchMethodError e) {
                builder = new NotificationCompat.Builder(appContext);
            }

        }
        return builder;
    }

    /**
     * Stores the rebuilt notification in the inherited field before posting it. Any exception is
     * printed and not passed on to the caller.
     */
    @Override
    public void updateNotification(BaseException baseException, boolean isForceLoad) {
        if (appContext == null) {
            return;
        }
        try {
            notification = buildNotification(baseException, isForceLoad);
            notify(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the base state first, then the path, name and extra. The extra feeds the
     * auto-install check on the next build. downloadInfo must be non-null.
     */
    @Override
    public void updateNotificationItem(DownloadInfo downloadInfo) {
        super.updateNotificationItem(downloadInfo);
        this.savePath = downloadInfo.getSavePath();
        this.fileName = downloadInfo.getName();
        this.extra = downloadInfo.getExtra();
    }

    /**
     * Every condition must hold: a non-null exception with error code 1013 or 1049, a known
     * DownloadInfo, a MIME type contained in the decoded list, and the setting equal to 1.
     */
    private boolean isRetryableError(BaseException baseException,
                                     DownloadSetting downloadSetting, DownloadInfo downloadInfo) {
        return baseException != null &&
                (baseException.getErrorCode() == 1013
                        || baseException.getErrorCode() == 1049) &&
                downloadInfo != null &&
                StringDecoder.decode("").contains(downloadInfo.getMimeType()) &&
                downloadSetting.optInt(StringDecoder.decode(""), 0) == 1;
    }

    /**
     * Creates the layout fresh for each build. From API 21 it may set the root background color
     * when the theme color is the default.
     */
    private RemoteViews createRemoteViews() {
        int layoutId = NotificationResources.notificationLayoutId();
        RemoteViews remoteViews = new RemoteViews(
                appContext.getPackageName(), layoutId);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                if (AppInstallHelper.isThemeColorDefault(appContext)) {
                    int rootViewId = NotificationResources.rootViewId();
                    int colorRes = NotificationResources.rootBackgroundColorRes();
                    remoteViews.setInt(rootViewId, StringDecoder.decode(""),
                            appContext.getResources().getColor(colorRes));
                }
            } catch (Throwable e) {
            }
        }
        return remoteViews;
    }

    /**
     * When the setting is 1, the finished icon is used for every status. Otherwise groups 1 and 4
     * get the ongoing icon, 2 the paused icon and 3 the finished icon, and any other group returns
     * 0.
     */
    private int getSmallIconRes(int baseStatus, int id) {
        int smallIconRes = 0;
        if (DownloadSetting.obtain(id).optInt(StringDecoder.decode("")) == 1) {
            smallIconRes = NotificationResources.finishedSmallIcon();
        } else {
            if (baseStatus == 1 || baseStatus == 4) {
                smallIconRes = NotificationResources.ongoingSmallIcon();
            } else if (baseStatus == 2) {
                smallIconRes = NotificationResources.pausedSmallIcon();
            } else if (baseStatus == 3) {
                smallIconRes = NotificationResources.finishedSmallIcon();
            }
        }
        return smallIconRes;
    }

    /**
     * Every intent targets DownloadHandlerService and carries the download id, the status group
     * and a true flag as extras.
     */
    private PendingIntent createPendingIntent(String action, int type,
                                              int downloadId) {
        Intent intent = new Intent(appContext, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(StringDecoder.decode(""), downloadId);
        intent.putExtra(StringDecoder.decode(""), type);
        intent.putExtra(StringDecoder.decode(""), true);

        // The download id is the request code. Intents with different actions stay separate
        // PendingIntents, while a repeat of the same action replaces the earlier extras because of
        // FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE stops other apps from changing the intent.
        int flag =
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getService(appContext, downloadId, intent, flag);
    }

    /**
     * A positive style setting selects the styled progress bar, and otherwise the plain one is
     * used. The same id is used for every visibility change, so both choices stay in step.
     */
    private int getProgressViewId(int downloadId) {
        if (DownloadSetting.obtain(downloadId).optInt(StringDecoder.decode("")) > 0) {
            return NotificationResources.styledProgressBarId();
        }
        return NotificationResources.progressBarId();
    }

}
