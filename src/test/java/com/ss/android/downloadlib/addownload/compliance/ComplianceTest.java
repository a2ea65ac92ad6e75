/*
 * Checks two compliance paths against a cached ad download model. The first is that a screen event
 * for a known download id reaches the configured event sink. The second is that a referer request
 * whose every attempt fails stops after a fixed number of tries and reports cancellation. setUp
 * installs an EventConfig that collects reported events and caches a model with ad id 41. tearDown
 * clears the event config and download callback and removes the model.
 */
package com.ss.android.downloadlib.addownload.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;

import com.ss.android.download.api.config.DownloadCallback;
import com.ss.android.download.api.config.EventConfig;
import com.ss.android.download.api.config.RequestCallback;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compliance screens' events and the referer request that a compliant click waits for. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceTest {
    /**
     * Filled by the EventConfig from setUp. Both reportEnabled and report append here, so the size
     * counts events from either path.
     */
    private final List<DownloadModel2> events = new ArrayList<>();
    /**
     * Id of the model cached in setUp. The tests look the download up by it, and tearDown removes
     * it.
     */
    private long id;

    @Before
    public void setUp() {
        GlobalConfig.initContext(RuntimeEnvironment.getApplication());
        GlobalConfig.setEventConfig(new EventConfig() {
            @Override
            public void reportEnabled(DownloadModel2 event) {
                events.add(event);
            }

            @Override
            public void report(DownloadModel2 event) {
                events.add(event);
            }
        });
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(41).setDownloadUrl("https://example.test/f.apk").build();
        AdDownloadCache.getInstance().putModel(model);
        id = model.getId();
    }

    @After
    public void tearDown() {
        GlobalConfig.setEventConfig(null);
        GlobalConfig.setDownloadCallback(null);
        AdDownloadCache.getInstance().removeAllById(id);
    }

    @Test
    public void aScreenEventGoesOutForAKnownDownload() {
        // An empty first argument is passed, and exactly one event is expected for the cached id.
        ComplianceEventSender.sendEventWithRefer("", id);
        assertEquals(1, events.size());
    }

    @Test
    public void refererRequestGivesUpAfterItsRetries() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Every request fails at once with an IOException, so each attempt is answered without
        // network waits.
        GlobalConfig.setDownloadCallback(new DownloadCallback() {
            @Override
            public void request(String url, byte[] body, String contentType, int flags, RequestCallback callback) {
                requests.incrementAndGet();
                callback.onFailure(new IOException("offline"));
            }

            @Override
            public void sendEvent(String method, String data, Map<String, Object> params, ValueCallback<String> callback) {
            }
        });
        // Released by onCancel, and the test waits at most five seconds for it.
        CountDownLatch cancelled = new CountDownLatch(1);
        ComplianceSender.getInstance().requestReferer(AdDownloadCache.getInstance().buildAdBundle(id), new SendCallback() {
            @Override
            public void onResult(String resultCode) {
            }

            @Override
            public void onCancel() {
                cancelled.countDown();
            }
        });
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        // Seven requests in all are expected before the sender gives up, counting the first
        // attempt together with its retries.
        assertEquals(7, requests.get());
    }
}
