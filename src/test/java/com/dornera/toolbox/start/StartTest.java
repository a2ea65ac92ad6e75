package com.dornera.toolbox.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dornera.toolbox.DebugActivity;
import com.dornera.toolbox.MainActivity2;
import com.dornera.toolbox.activity.MediationSplashActivity;
import com.dornera.toolbox.activity.login.OneKeyLoginActivity;
import com.dornera.toolbox.others.utils.CrashHandler;
import com.dornera.toolbox.others.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The program's start as Android runs it: the manifest's Application, then its MAIN/LAUNCHER
 * activity. README's start command runs this class and prints the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The launcher's first run: no consent given yet, so the splash builds the consent dialog. The
     * dialog's builder asks for the window service under a hidden name (DialogBuilder.java:45), gets
     * none, and stops measuring the screen (DialogBuilder.java:119): the dialog, the ad and the main
     * screen are not reached.
     */
    @Test
    public void theLauncherAsksForConsentAndStopsInTheDialogBuilder() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        assertTrue(manifest.contains("android:name=\".base.Application\""));
        assertTrue(app instanceof com.dornera.toolbox.base.Application);
        assertSame(app, com.dornera.toolbox.base.Application.getInstance());
        System.out.println("[start] Application: " + com.dornera.toolbox.base.Application.class.getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        String launcher = launchers.get(0).activityInfo.name;
        assertEquals(MediationSplashActivity.class.getName(), launcher);
        System.out.println("[start] MAIN/LAUNCHER: " + launcher);

        assertTrue(SPUtil.getInstance(app).isEnabled());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(Activity.class), launch.setClassName(app, launcher));
        try {
            controller.setup();
            fail("the consent dialog is built in full");
        } catch (NullPointerException e) {
            StackTraceElement stop = frame(e, "app.dialog.DialogBuilder");
            assertEquals("initViews", stop.getMethodName());
            System.out.println("[start] " + launcher + ": consent dialog (app.dialog.DialogBuilder) stops at " + stop
                    + ": " + e.getMessage());
        }
        MediationSplashActivity splash = (MediationSplashActivity) controller.get();
        assertTrue(splash.agreed);
        assertNotNull(splash.splashContainer);
        assertNull(shadowOf(app).getNextStartedActivity());
        System.out.println("[start] screens reached: " + launcher + " (its consent dialog stops before it shows)");
    }

    /**
     * After consent the splash asks the ad SDK for a splash ad (loadSplashAd; the running app does
     * not get there, its consent dialog stopping first). The ad SDK has no ad: the load fails and the
     * splash opens the main screen and closes.
     */
    @Test
    public void aSplashAdThatFailsToLoadLeadsOnToTheMainScreen() {
        MediationSplashActivity splash = Robolectric.buildActivity(MediationSplashActivity.class).get();
        splash.loadSplashAd();
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(splash.jumped);
    }

    /**
     * An uncaught error reaches the crash handler, then the Application's handler, which prepares the
     * restart into DebugActivity with the stack trace; the alarm service's name is hidden, so it stops
     * there (Application.java:249) and the process is not killed. DebugActivity shows a handed trace.
     */
    @Test
    public void aCrashPreparesTheRestartIntoTheDebugScreen() {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the restart is scheduled");
        } catch (NullPointerException e) {
            assertEquals("lambda$onCreate$0", frame(e, "com.dornera.toolbox.base.Application").getMethodName());
        }
        PendingIntent restart = PendingIntent.getActivity(app, 11111, new Intent(app, DebugActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT);
        assertNotNull(restart);
        String trace = shadowOf(restart).getSavedIntent().getStringExtra("");
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));

        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, shadowOf(restart).getSavedIntent()).setup().get();
        assertEquals(trace, debug.text.getText().toString());
    }

    /** The Application's one-key-login receiver opens the one-key login screen on its broadcast. */
    @Test
    public void theLoginBroadcastOpensTheOneKeyLoginScreen() {
        assertFalse(shadowOf(app).getRegisteredReceivers().isEmpty());
        app.sendBroadcast(new Intent(""));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static StackTraceElement frame(Throwable e, String className) {
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().startsWith(className)) {
                return element;
            }
        }
        throw new AssertionError("no frame of " + className, e);
    }
}
