package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.InputStream;
import java.net.URL;

/** Stand-in for the app downloader's notification icons: fetched once per download, kept in memory. */
public class NotificationBitmapCache {
    private static final NotificationBitmapCache INSTANCE = new NotificationBitmapCache();
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public static NotificationBitmapCache getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap getIcon(int id) {
        return icons.get(id);
    }

    public Bitmap getBitmap(int id) {
        return getIcon(id);
    }

    public void cacheIcon(final int id, final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        synchronized (NotificationBitmapCache.this) {
                            icons.put(id, bitmap);
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    DownloadUtils.safeClose(in);
                }
            }
        });
    }
}
