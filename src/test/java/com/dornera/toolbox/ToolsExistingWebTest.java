package com.dornera.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.UpdateUtils;

/**
 * The web tools. Each shows UpdateUtils' loading dialog before its request, and that dialog's
 * background colour is hidden (UpdateUtils.java:151, Color.parseColor("")): the jobs stop there.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsExistingWebTest {

    /** The action stops in Color.parseColor with the hidden (empty) colour. */
    static void assertStopsAtHiddenColour(ThrowingRunnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            while (t.getCause() != null && !(t instanceof StringIndexOutOfBoundsException)) {
                t = t.getCause();
            }
            assertTrue(t.toString(), t instanceof StringIndexOutOfBoundsException);
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals("android.graphics.Color") && frame.getMethodName().equals("parseColor")) {
                    return;
                }
            }
            fail("stopped elsewhere: " + t);
        }
        fail("did not stop");
    }

    @Test
    public void queryScreensCheckTheFieldThenStopAtTheLoadingDialog() {
        Class<?>[] screens = {WebCodeActivity.class, PhoneAttributionActivity.class, RubbishActivity.class,
                MusicActivity.class, KSongActivity.class, LanzouActivity.class, BdsllActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            TextInputLayout layout = activity.findViewById(R.id.textInputLayout);

            activity.findViewById(R.id.fab).performClick();
            assertTrue(screen.getSimpleName(), layout.isErrorEnabled());

            ((EditText) activity.findViewById(R.id.textInputEditText)).setText("http://localhost:8765/");
            assertFalse(layout.isErrorEnabled());
            UpdateUtils.loadingDialog = null;
            assertStopsAtHiddenColour(() -> activity.findViewById(R.id.fab).performClick());
            assertTrue(screen.getSimpleName(), UpdateUtils.loadingDialog.isShowing());
        }
    }

    @Test
    public void listAndPlayerScreensStopWhileOpening() {
        Class<?>[] screens = {SgameActivity.class, IptvActivity.class, DayNewsActivity.class, RandomArticleActivity.class,
                BrowserActivity.class, VipVideoActivity.class, DeWatermarkActivity.class, DeWatermark1Activity.class,
                VideoDetailsActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) screen);
            assertStopsAtHiddenColour(controller::create);
            assertNotNull(screen.getSimpleName(), controller.get().findViewById(R.id.toolbar));
        }
    }
}
