package com.dornera.toolbox.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pellalix.prd.sms.auth.Ret;
import com.pellalix.prd.sms.auth.SmsAuthHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.verify.MessagePresenter;
import login.listener.MessageListener;

/** The SMS code login and the one-key login, each through the program's own code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The screen's own scene code is hidden (empty), so SmsAuthHelper refuses it when the screen
     * opens (MessageActivity.java:73). The code request runs here with a scene code and the screen
     * as the SDK's credential source: the credential stand-in has none, and the SDK says so through
     * the callback at once, not by its 5-second timeout.
     */
    @Test
    public void smsCodeRequestWithoutCredentialsIsReportedThroughTheCallback() throws Exception {
        // the Application's start flag is a Boolean under the hidden key the SDK's stored device id
        // shares (ReportManager.java:107 would fail on it and end its log thread): an empty store
        app.getSharedPreferences("", android.content.Context.MODE_PRIVATE).edit().clear().commit();
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).get();
        SmsAuthHelper helper = new SmsAuthHelper(app, "login");
        helper.setTokenUpdater(screen);
        AtomicReference<Ret> result = new AtomicReference<>();
        long start = System.currentTimeMillis();

        helper.sendVerifyCode(86, "13800138000", result::set, 5000);
        waitFor(() -> result.get() != null);

        assertTrue(System.currentTimeMillis() - start < 4000);
        assertNull(result.get().getSmsVerifyToken());
        assertNotNull(result.get().getRequestId());
        helper.destroy();
    }

    /**
     * The login call goes to the presenter the SMS screen uses (that screen itself cannot open, see
     * above, so a plain activity hosts the call's loading dialog). The local service would answer
     * sms/verify with a token; the request stops before it leaves, in the app's signing interceptor
     * (SignInterceptor.java:76 reads the stored token under a hidden preference key that a boolean
     * shares; past it, :81 would name headers with hidden, empty names), and the failure reaches the
     * view. The program's Application builds that client (the manifest does not name it yet).
     */
    @Test
    @Config(application = LoginJobsTest.ProgramApplication.class)
    public void smsLoginCallEndsInTheViewsFailurePath() throws Exception {
        List<String> requests = serve("{\"code\":1,\"message\":\"ok\",\"token\":\"t-1\",\"userid\":\"u-1\",\"userName\":\"n\"}");
        List<String> calls = new CopyOnWriteArrayList<>();
        MessagePresenter presenter = new MessagePresenter();
        presenter.attachView(new MessageListener() {
            @Override
            public void messageSuccess(String token, String userId, String userName) {
                calls.add("success " + token + " " + userId + " " + userName);
            }

            @Override
            public void messageFailed(String message) {
                calls.add("failed");
            }

            @Override
            public void showPromptDialog(String message) {
            }
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        presenter.sendMessage(host, "13800138000", "sms-token", "123456");
        waitFor(() -> !calls.isEmpty());

        assertEquals("failed", calls.get(0));
        assertTrue(requests.isEmpty());
    }

    /** The one-key screen asks the carrier SDK at once; with no carrier it falls back to the SMS screen. */
    @Test
    public void oneKeyLoginFallsBackToTheSmsScreenAndFinishesWithItsResult() throws Exception {
        ActivityController<OneKeyLoginActivity> controller = Robolectric.buildActivity(OneKeyLoginActivity.class).setup();
        OneKeyLoginActivity screen = controller.get();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.getString(com.dornera.toolbox.R.string.一键登录失败), ShadowToast.getTextOfLatestToast());

        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * The program's Application, started with a fresh preference store: the store is a singleton
     * whose hidden keys all coincide, so values that earlier tests left would otherwise be read back.
     */
    public static class ProgramApplication extends com.dornera.toolbox.base.Application {
        @Override
        public void onCreate() {
            com.dornera.toolbox.others.utils.SPUtil.instance = null;
            super.onCreate();
        }
    }

    private List<String> serve(String answer) throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(50);
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return requests;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
