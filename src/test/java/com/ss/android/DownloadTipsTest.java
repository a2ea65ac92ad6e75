/*
 * Drives the download tip handlers under Robolectric. The download helper stores a DownloadInfo
 * with the given byte counts and one setting value in the shared Downloader, then wraps it in an
 * AdInfo that carries the download's id. The dispatch helper sends that AdInfo through
 * HandlerDispatcher with a fallback that records it. A handler that shows a tip starts
 * TTDelegateActivity and keeps a static pending callback; when no handler takes the download, the
 * fallback runs. Because this state lives in singletons and static fields, the order of dispatches
 * within a test decides which tip appears.
 */
package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cleanup.DiskSpaceCleaner;
import com.ss.android.downloadlib.addownload.tip.HandlerDispatcher;
import com.ss.android.downloadlib.addownload.tip.InterceptChain;
import com.ss.android.downloadlib.addownload.tip.PercentThresholdHandler;
import com.ss.android.downloadlib.addownload.tip.ProgressSizeHandler;
import com.ss.android.downloadlib.addownload.tip.RecentDownloadHandler;
import com.ss.android.downloadlib.addownload.tip.SizeThresholdHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download tips, as the SDK core asks them before a download goes on: which tip a download
 * gets, and the fallback when none; the disk cleanup it asks for when space runs short. Setting
 * keys and the apk mime type are hidden (""), so one value stands for every setting of a download:
 * 1 turns the tips on and is also each limit.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTipsTest {
    private Application app;
    /**
     * Each AdInfo let through without a tip is added here, so the list size counts fallbacks.
     */
    private final List<AdInfo> fallbacks = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The handlers read the application context from GlobalConfig, so it is set before any
        // dispatch.
        GlobalConfig.initContext(app);
    }

    /**
     * The AdInfo keeps the download's id, which the tests read back with getExtraFlag to find the
     * stored DownloadInfo.
     */
    private AdInfo download(String url, long cur, long total, int setting) throws Exception {
        DownloadInfo info = new DownloadInfo.Builder(url).build();
        info.setMimeType("");
        info.setCurBytes(cur);
        info.setTotalBytes(total);
        info.setDownloadSetting(new JSONObject().put("", setting));
        Downloader.getInstance(app).updateDownloadInfo(info);
        return new AdInfo(new AdDownloadModel.Builder().setAdId(7).setDownloadUrl(url).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build(), info.getId());
    }

    private void dispatch(AdInfo ad) {
        HandlerDispatcher.getInstance().dispatch(ad, 0, fallbacks::add);
    }

    /**
     * Each call takes one started activity off the application's queue and returns null once the
     * queue is empty.
     */
    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tipsComeInTurnThenTheDownloadFallsBack() throws Exception {
        // 2 of 100 bytes with tips on: the first dispatch gets the percent tip, which sets the
        // permission flag and opens the delegate activity.
        AdInfo ad = download("https://example.test/a.apk", 2, 100, 1);
        dispatch(ad);
        assertNotNull(PercentThresholdHandler.getPendingCallback());
        assertTrue(ad.hasPermission());
        assertEquals(TTDelegateActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The same ad, now holding permission, goes on to the size tip, which enables patching.
        dispatch(ad);
        assertNotNull(SizeThresholdHandler.getPendingCallback());
        assertTrue(ad.isPatchEnabled());
        assertNotNull(nextStarted());

        // With both tips used up, the third dispatch falls back and opens no activity.
        dispatch(ad);
        assertEquals(1, fallbacks.size());
        assertNull(nextStarted());

        fallbacks.clear();
        // Confirming the pending percent tip lets the download go on once through the fallback and
        // leaves no pending callback.
        PercentThresholdHandler.getPendingCallback().onConfirm();
        assertEquals(1, fallbacks.size());
        assertNull(PercentThresholdHandler.getPendingCallback());
    }

    @Test
    public void thresholdsDecide() throws Exception {
        // a large download past the tips: no tip
        AdInfo big = download("https://example.test/big.apk", 2, 100L << 20, 1);
        big.setHasPermission(true);
        dispatch(big);
        assertEquals(1, fallbacks.size());

        // tips switched off: straight on
        dispatch(download("https://example.test/off.apk", 50, 100, 0));
        assertEquals(2, fallbacks.size());
        assertNull(nextStarted());

        // not an apk download: straight on
        AdInfo other = download("https://example.test/b.bin", 50, 100, 1);
        Downloader.getInstance(app).getDownloadInfo(other.getExtraFlag()).setMimeType("text/plain");
        dispatch(other);
        assertEquals(3, fallbacks.size());

        // shown progress: square-root curve when on, as is when off
        assertEquals(50, DownloadProgressHelper.computeScaledPercent(big.getExtraFlag(), 25));
        assertEquals(25, DownloadProgressHelper.computeScaledPercent(0, 25));
        assertEquals(50, DownloadProgressHelper.computeScaledBytes(big.getExtraFlag(), 25, 100));

        // a download started within the window is held back (the window, in seconds, shares the switch's
        // hidden name, so it is 1 s here)
        AdInfo recent = download("https://example.test/c.apk", 1, 100, 1);
        // A time 500 ms ago lies inside the 1 s window, so the handler takes the download; 0 lies
        // far outside it.
        recent.setDownloadedLength(System.currentTimeMillis() - 500);
        assertTrue(new RecentDownloadHandler().handle(recent, 0, fallbacks::add));
        recent.setDownloadedLength(0);
        assertFalse(new RecentDownloadHandler().handle(recent, 0, fallbacks::add));
    }

    @Test
    public void diskCleanupSucceedsOnlyWhenTheNeededSpaceIsFree() throws Exception {
        // 10 free blocks of 4096 bytes
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        DiskSpaceCleaner cleaner = new DiskSpaceCleaner();
        cleaner.setDownloadId(download("https://example.test/e.apk", 1, 100, 1).getExtraFlag());
        // 100 000 bytes needed exceed the 40 960 free (10 blocks of 4096), so cleanup fails, while
        // 1 000 bytes fit.
        assertFalse(cleaner.cleanUpDisk(100_000, 1, null));
        assertTrue(cleaner.cleanUpDisk(1_000, 100_000, null));
    }

    @Test
    public void listenerChainOffersDeleteForSmallDownloads() throws Exception {
        AdInfo ad = download("https://example.test/d.apk", 2, 100, 1);
        ad.setDownloadedLength(0);
        List<String> deleted = new ArrayList<>();
        // The chain gets both a fallback and a delete action; here the progress size handler takes
        // the small download and offers deleting it.
        InterceptChain.getInstance().dispatch(ad, 0, fallbacks::add, () -> deleted.add("x"));
        assertNotNull(ProgressSizeHandler.getPromptCallback());
        // The stored delete callback runs the chain's delete action once, and no fallback happens.
        ProgressSizeHandler.getDeleteCallback().delete();
        assertEquals(1, deleted.size());
        assertTrue(fallbacks.isEmpty());
    }
}
