/*
 * Checks, under Robolectric, the rules the login SDKs apply locally. Hex codecs and SHA-1 are
 * compared with the standard and with each other. Dotted IP addresses are packed into ints and
 * hosts are cut out of URLs. Query strings and signing sources are built in a fixed field order.
 * Tokens are cached and refreshed according to their expiry. The SMS tests run on SDK worker
 * threads registered with ExecutorManager, so before asserting they call drain, which posts a
 * marker and waits until earlier work on that worker has run.
 */
package com.mobile.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.mobile.auth.crypto.HexUtil;
import com.mobile.auth.crypto.Sha1Digest;
import com.mobile.auth.network.CellularNetworkRequester;
import com.mobile.auth.network.PrefsStore;
import com.mobile.auth.network2.CodecUtils;
import com.mobile.auth.network2.TokenCache;
import com.mobile.auth.network3.DeviceUtils;
import com.mobile.auth.network3.JsonQueryBuilder;
import com.mobile.auth.payload.AuthRequest;
import com.mobile.auth.payload.EncryptedPayload;
import com.mobile.auth.payload.SignedRequest;
import com.pellalix.prd.sms.auth.Ret;
import com.pellalix.prd.sms.auth.SmsAuthHelper;
import com.pellalix.prd.sms.auth.TokenManager;
import com.pellalix.prd.sms.auth.Tokens;
import com.pellalix.tools.core.ExecutorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import app.crypto.StringDecoder;

/** The rules the carrier and SMS login SDKs run on the device itself. */
@RunWith(RobolectricTestRunner.class)
public class AuthSdkRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hexCodecsAgreeAndRoundTrip() {
        // The bytes cover zero, 0x7f at the top of the signed range, the sign flip at 0x80 and
        // all-ones 0xff, so a codec that sign-extended bytes would print wrong or extra digits.
        byte[] bytes = {0, 1, 0x7f, (byte) 0x80, (byte) 0xab, (byte) 0xff};

        // Each byte becomes two upper-case digits with leading zeros kept: 0x00 gives "00" and
        // 0xab gives "AB".
        assertEquals("00017F80ABFF", HexUtil.toHex(bytes));
        assertEquals(HexUtil.toHex(bytes), CodecUtils.toHex(bytes));
        assertEquals(HexUtil.toHex(bytes), Sha1Digest.toHex(bytes));
        // Parsing accepts lower case, so the round trip does not depend on the case that toHex
        // writes.
        assertArrayEquals(bytes, HexUtil.fromHex("00017f80abff"));
        assertEquals("", HexUtil.toHex(new byte[0]));
        // The codecs differ on missing input: CodecUtils turns null into an empty string, while
        // fromHex returns null for null.
        assertEquals("", CodecUtils.toHex(null));
        assertNull(HexUtil.fromHex(null));
    }

    @Test
    public void sha1DigestIsStandardAndStartsAfreshEachTime() throws Exception {
        // One instance is reused for all three inputs; a digest that carried state over from the
        // previous call would differ from a fresh MessageDigest from the second input on.
        Sha1Digest digest = new Sha1Digest();
        // The inputs are a short text, the empty input and a text longer than 64 bytes, which
        // needs more than one SHA-1 block.
        for (String text : new String[]{"abc", "", "a longer text that spans more than one sixty-four byte block of input"}) {
            byte[] expected = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            assertArrayEquals(text, expected, digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void ipAddressesBecomeIntsLowestByteFirstAndHostsLoseTheirPortAndPath() {
        assertEquals(0x04030201, CellularNetworkRequester.hostToIpInt("1.2.3.4"));
        assertEquals(0x010000ff, DeviceUtils.ipToInt("255.0.0.1"));
        assertEquals(CellularNetworkRequester.hostToIpInt("10.20.30.40"), DeviceUtils.ipToInt("10.20.30.40"));
        // The host ends at the earliest of ':', '/' or '?'; in the next case the '/' comes after
        // '?' and is not reached.
        assertEquals("a.example", CellularNetworkRequester.extractHost("a.example:8443/path?q=1"));
        assertEquals("b.example", CellularNetworkRequester.extractHost("b.example?x=/y"));
    }

    @Test
    public void queryStringIsSortedByKey() {
        // The separator between key and value is read through the same decoder the builder uses,
        // so the expected string does not spell it out.
        String kv = StringDecoder.decode("Tg==");
        // Keys come out as a, b, c whatever their JSON order, the number 1 is written as 1, and
        // the empty value leaves the key and separator with nothing after them.
        assertEquals("a" + kv + "1&b" + kv + "x&c" + kv,
                JsonQueryBuilder.buildQueryString("{\"c\":\"\",\"b\":\"x\",\"a\":1}", "&"));
    }

    @Test
    public void requestSigningSourcesFollowTheFieldOrder() {
        // Each field gets a distinct short value, so the expected string shows which fields enter
        // the signing source and in what order.
        AuthRequest request = new AuthRequest();
        request.setNonce("n");
        request.setSignature("s");
        request.setPhone("p");
        request.setCarrier("c");
        request.setEncPhone("a b");
        request.setEncToken("m&n");
        request.setEncData("7");
        request.setVersion("v");
        request.setOsName("o");
        request.setDeviceModel("d");
        request.setChannel("ch");
        request.setSceneId("sc");
        request.setBizId("bz");
        request.setReqTime("t");
        request.setClientInfo("ci");
        request.setDeviceInfo("di");
        request.setExtraInfo(null);
        request.setResultCode("r");

        // Traced: n, s, p, c, then "a b" encoded as a+b and "m&n" as m%26n, then 7, v, o, d, the
        // KEY argument, ch, sc, bz, t, the request's fixedTag, ci, di, nothing for the null
        // extraInfo, and r.
        assertEquals("nspca+bm%26n7vodKEYchscbzt" + request.fixedTag + "cidir", request.buildSignSource("KEY"));

        SignedRequest signed = new SignedRequest();
        signed.setClientId("id");
        signed.setPhoneNumber("138");
        signed.setSignature("sig");
        // Only the prefix is checked: client id, phone number and signature lead the source.
        assertTrue(signed.buildSignSource("ignored").startsWith("id138sig"));

        EncryptedPayload payload = new EncryptedPayload();
        payload.setRequest(request);
        // Wrapping the request gives an empty JSON string, yet the signature is still read through
        // from the wrapped request.
        assertEquals(0, payload.toJson().length());
        assertEquals("s", payload.getSignature());
    }

    @Test
    public void tokenCacheKeepsAnUnpersistedTokenAtMostAnHourLessTenSeconds() {
        // The cache's preference store gets its context before any token is saved.
        com.mobile.auth.network2.PrefsStore.init(context);
        String memoryOnly = StringDecoder.decode("");

        // A 7200 s lifetime is capped: the remaining time lands just below 3590, which is 3600
        // minus a 10 s margin, with a few seconds allowed for the test's own run.
        TokenCache.saveTokenAndRefresh(context, "token", 7200, "op", memoryOnly);
        long capped = TokenCache.getRemainingSeconds();
        assertTrue(String.valueOf(capped), capped > 3585 && capped <= 3590);

        // Below the cap the margin still applies, so 100 s leaves at most 90.
        TokenCache.saveTokenAndRefresh(context, "token", 100, "op", memoryOnly);
        long shortLived = TokenCache.getRemainingSeconds();
        assertTrue(String.valueOf(shortLived), shortLived > 85 && shortLived <= 90);

        // An empty token and a zero lifetime are both ignored, so the 100 s token saved before
        // keeps its remaining time, to within one second.
        TokenCache.saveTokenAndRefresh(context, "", 500, "op", memoryOnly);
        TokenCache.saveTokenAndRefresh(context, "token", 0, "op", memoryOnly);
        assertEquals(shortLived, TokenCache.getRemainingSeconds(), 1);

        TokenCache.clearToken(true, false);
        assertEquals(0, TokenCache.getRemainingSeconds());
    }

    @Test
    public void smsTokensAreRefreshedOnlyWhenNearExpiryAndSurviveInTheEncryptedCache() throws Exception {
        // Random scene and worker names keep this manager's cached tokens and thread apart from
        // other tests and runs.
        String scene = "scene-" + UUID.randomUUID();
        String worker = UUID.randomUUID().toString();
        // The worker is registered before a TokenManager uses it and is quit at the end.
        ExecutorManager.getInstance().registerWorker(worker);
        TokenManager manager = new TokenManager(context, scene, worker);
        AtomicInteger asked = new AtomicInteger();
        // The updater counts its calls and returns the fixed tokens with whatever expiry is
        // currently set, starting one minute ahead.
        AtomicReference<Long> expiry = new AtomicReference<>(System.currentTimeMillis() + 60_000);
        manager.updater = () -> {
            asked.incrementAndGet();
            return tokens(expiry.get());
        };

        // The first fetch asks the updater and the second is served from the cache, so the updater
        // has run exactly once.
        Tokens first = manager.fetchTokens();
        assertEquals("sts", first.getStsToken());
        assertFalse(first.isFromCache());
        assertTrue(manager.fetchTokens().isFromCache());
        assertEquals(1, asked.get());

        // With only 10 s left, the cleared manager asks again but gets null back and keeps no
        // valid tokens.
        expiry.set(System.currentTimeMillis() + 10_000);
        manager.clear();
        assertNull(manager.fetchTokens());
        assertEquals(2, asked.get());
        assertNull(manager.getValidTokens());

        // a token saved by one manager is loaded by the next one for the same scene
        expiry.set(System.currentTimeMillis() + 60_000);
        manager.fetchTokens();
        // A new manager for the same scene loads the saved tokens on the worker, so drain is
        // needed before reading them.
        TokenManager next = new TokenManager(context, scene, worker);
        drain(worker);
        assertEquals("biz", next.getValidTokens().getBizToken());
        assertTrue(next.isFullyValid(20_000));
        ExecutorManager.getInstance().quitWorker(worker);
    }

    @Test
    public void anInvalidPhoneNumberIsRefusedBeforeAnyTokenIsAskedFor() throws Exception {
        // the Application's start flag is a Boolean under the hidden key the SDK's stored device id
        // shares (ReportManager.java:107 would fail on it and end its log thread): an empty store
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        SmsAuthHelper helper = new SmsAuthHelper(context, "scene");
        AtomicInteger asked = new AtomicInteger();
        helper.setTokenUpdater(() -> {
            asked.incrementAndGet();
            return null;
        });
        drain(helper.mCoreWorkerId);
        // Building the helper may already ask for tokens, so the counter restarts here and counts
        // only calls made by sendVerifyCode.
        asked.set(0);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Ret> result = new AtomicReference<>();

        // The number "12ab" contains letters; the callback stores the result and releases the
        // latch.
        helper.sendVerifyCode(86, "12ab", ret -> {
            result.set(ret);
            done.countDown();
        }, 5000);
        drain(helper.mCoreWorkerId);
        // The answer may arrive through the main looper, so the loop idles it up to 50 times, 20
        // ms apart (about one second), and stops early once the latch opens.
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // An await of zero waits for nothing: the callback must already have run.
        assertTrue(done.await(0, TimeUnit.MILLISECONDS));
        assertNull(result.get().getSmsVerifyToken());
        assertEquals(0, asked.get());
        helper.destroy();
    }

    /** A verification answer that does not read as JSON still ends the caller's wait, as a failure. */
    @Test
    public void anUnreadableVerificationAnswerStillReachesTheCaller() {
        com.mobile.auth.request.ResultReporter reporter = new com.mobile.auth.request.ResultReporter();
        AtomicReference<String> answer = new AtomicReference<>();
        reporter.setListener(answer::set);

        reporter.sendSuccess("request", "not json");

        // the reply's field names are hidden (all ""), so only its arrival can be seen
        assertNotNull(answer.get());
    }

    /**
     * Every field is filled with a fixed value and only the expiry varies; the assertions compare
     * against "sts" and "biz".
     */
    private static Tokens tokens(long expiry) {
        Tokens tokens = new Tokens();
        tokens.setStsToken("sts");
        tokens.setBizToken("biz");
        tokens.setAccessKeyId("id");
        tokens.setAccessKeySecret("secret");
        tokens.setExpiredTimeMills(expiry);
        return tokens;
    }

    /** Waits until the SDK worker has run what was posted before. */
    private static void drain(String worker) throws InterruptedException {
        // The marker is posted after any earlier work; if it has not run within five seconds the
        // assertion fails instead of letting the test hang.
        CountDownLatch latch = new CountDownLatch(1);
        ExecutorManager.getInstance().getWorker(worker).post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * A connection that never reaches the network: connect and disconnect do nothing, no cipher
     * suite or certificates are reported, and getHeaderFields returns the map given at
     * construction.
     */
    private static final class FakeHttpsConnection extends HttpsURLConnection {
        private final Map<String, List<String>> headers;

        FakeHttpsConnection(Map<String, List<String>> headers) throws Exception {
            // The URL only satisfies the superclass constructor; because connect does nothing,
            // localhost is never contacted.
            super(new URL("https://localhost/"));
            this.headers = headers;
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return headers;
        }

        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public java.security.cert.Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public java.security.cert.Certificate[] getServerCertificates() {
            return null;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public void connect() {
        }
    }
}
