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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The SMS code login and the one-key login, each through the program's own code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
