package com.dornera.toolbox.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.dornera.toolbox.bean.category.CategoryImageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import app.cache.CacheManager2;
import app.cache.ProxyFactory;

/**
 * The preload rules the detail screens rest on (which pages are fetched around the current one, and
 * what counts as cached), and a category as it crosses between screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {
    private final CountDownLatch hold = new CountDownLatch(1);
    private CacheManager2 manager;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ProxyFactory.proxy = null;
        manager = new CacheManager2(context);
        // keep the preload worker busy so that queued tasks stay queued
        manager.executor.submit(() -> {
            hold.await();
            return null;
        });
    }

    @After
    public void tearDown() {
        hold.countDown();
        manager.executor.shutdownNow();
    }

    @Test
    public void scrollingPausesPreloadsBehindThePageAndResumesThoseAhead() {
        manager.preload("http://127.0.0.1:1/0.mp4", 0);
        manager.preload("http://127.0.0.1:1/1.mp4", 1);
        manager.preload("http://127.0.0.1:1/3.mp4", 3);
        assertTrue(manager.tasks.get("http://127.0.0.1:1/3.mp4").queued);

        // dragging on page 1 towards the next pages: what lies at or before page 1 is dropped
        manager.pauseTasks(1, false);
        assertTrue(manager.tasks.get("http://127.0.0.1:1/0.mp4").cancelled);
        assertTrue(manager.tasks.get("http://127.0.0.1:1/1.mp4").cancelled);
        assertFalse(manager.tasks.get("http://127.0.0.1:1/3.mp4").cancelled);
        // while dragging, new pages are noted but not fetched
        manager.preload("http://127.0.0.1:1/5.mp4", 5);
        assertFalse(manager.tasks.get("http://127.0.0.1:1/5.mp4").queued);
        // settled on page 1: the pages after it are fetched again
        manager.resumeTasks(1, false);
        assertTrue(manager.tasks.get("http://127.0.0.1:1/5.mp4").queued);

        // dragging back: what lies at or after page 3 is dropped instead
        manager.pauseTasks(3, true);
        assertTrue(manager.tasks.get("http://127.0.0.1:1/3.mp4").cancelled);
        assertTrue(manager.tasks.get("http://127.0.0.1:1/5.mp4").cancelled);
    }

    @Test
    public void onlyAKilobyteOfCachedVideoCountsAsCached() throws Exception {
        String full = "http://127.0.0.1:1/full.mp4";
        String stub = "http://127.0.0.1:1/stub.mp4";
        write(manager.proxyServer.getCacheFile(full), 1024);
        File small = manager.proxyServer.getCacheFile(stub);
        write(small, 100);

        manager.preload(full, 0);
        assertFalse(manager.tasks.containsKey(full));
        assertNotEquals(full, manager.getProxyUrl(full));

        // a cache file under a kilobyte is thrown away and fetched again
        manager.preload(stub, 1);
        assertFalse(small.exists());
        assertTrue(manager.tasks.containsKey(stub));
        assertEquals(stub, manager.getProxyUrl(stub));
    }

    @Test
    public void aCategoryKeepsItsWallpapersAcrossAParcel() {
        Parcel parcel = Parcel.obtain();
        CategoryImageBean category = CategoryImageBean.CREATOR.createFromParcel(parcel);
        CategoryImageBean.Item item = new CategoryImageBean.Item();
        item.id = 7;
        item.name = "风景";
        category.items = Collections.singletonList(item);
        category.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        CategoryImageBean copy = CategoryImageBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1, copy.getItems().size());
        assertEquals(7, copy.getItems().get(0).getId());
        assertEquals("风景", copy.getItems().get(0).getName());
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
