/*
 * Drives several device screens through Robolectric and checks what each one shows or changes. The
 * screens covered are a background that cycles colours on clicks, a clock window and its timer, a
 * star widget's touch mapping, ruler ticks drawn into a bitmap, WebView addresses, a system
 * font-scale write, a dialog's input check and a camera preview toggled by a switch. Most tests
 * build their screen with setup(), which runs create, start and resume, so fields and views are
 * ready before the first click. The protractor test reads the shared CameraHelper singleton to see
 * whether the preview started and whether the camera was released.
 */
package com.dornera.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dornera.toolbox.others.view.RatingStar;
import com.dornera.toolbox.test.TestActivity;
import com.dornera.toolbox.widget.RulerView;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.ToastBuilder;
import app.menu.ToolLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import camera.CameraHelper;

/** Screen tools (dead pixels, time screen, ruler, rating stars, battery level) and the plain web screens. */
@RunWith(RobolectricTestRunner.class)
public class ToolsExistingDeviceTest {

    @Test
    public void screenTestStepsThroughColoursThenCloses() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        View screen = activity.findViewById(R.id.linear1);
        // The three ARGB values the background must take, in this order, one per click; a fourth
        // click closes the screen instead of showing another colour.
        int[] expected = {0xFF00FF01, 0xFF0000FE, 0xFFFFFFFF};
        for (int colour : expected) {
            screen.performClick();
            // The background is read as a ColorDrawable, so this cast fails if the screen ever
            // sets a different drawable type.
            assertEquals(colour, ((ColorDrawable) screen.getBackground()).getColor());
        }
        // After exactly three clicks the activity must still be open; only the following click may
        // finish it.
        assertTrue(!activity.isFinishing());
        screen.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clockKeepsTheScreenOnWithFullScreenTicker() {
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        ClockActivity activity = controller.get();

        // The keep-screen-on flag is read from the window's own layout attributes as they stand
        // after setup.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tickerView).getVisibility());

        // leaving the screen stops its one-second timer
        Timer timer = ReflectionHelpers.getField(activity, "_timer");
        // Destroying the activity must cancel the timer held in _timer. A cancelled
        // java.util.Timer throws IllegalStateException on any later schedule call, and the
        // assertion relies on that.
        controller.destroy();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void ratingStarPicksTheStarUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the widget from an attribute set rather than a layout, so starsCount comes only
        // from the value given here.
        RatingStar stars = new RatingStar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.starsCount, "3").build());
        List<Integer> picked = new ArrayList<>();
        stars.setCustomOnClickListener(picked::add);
        // Lays the widget out 300 pixels wide for three stars; the test expects x = 250 to fall on
        // the third star.
        stars.layout(0, 0, 300, 50);
        // the third of three stars, then a drag past the right edge
        for (float x : new float[]{250, 400}) {
            // Each press is a DOWN followed by an UP at the same point. Both presses must report
            // index 2, so a touch at x = 400, past the right edge, is expected to pick the last
            // star rather than be dropped or give a larger index.
            stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
            stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        }
        // The listener gets zero-based star indices, one per completed press.
        assertEquals(Arrays.asList(2, 2), picked);
    }

    @Test
    public void rulerMarksEveryMillimetreAtTheScreensDensity() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        RulerView ruler = activity.rulerView;
        // The view is laid out and drawn by hand into a 300x600 bitmap so its pixels can be read
        // back.
        ruler.layout(0, 0, 300, 600);
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(bitmap));

        // Pixels per millimetre along y. For example, at 160 dpi it is about 6.30, so the 1 cm
        // tick sits near row 63, the 10.5 mm gap near row 66 and the 11 mm tick near row 69.
        float mm = activity.getResources().getDisplayMetrics().ydpi / 25.4f;
        int centimetre = Math.round(10 * mm);
        int between = Math.round(10.5f * mm);
        // the centimetre tick is long, the millimetre gap beside it is empty
        assertNotEquals(0, Color.alpha(pixelNear(bitmap, 80, centimetre)));
        assertEquals(0, Color.alpha(bitmap.getPixel(80, between)));
        // Column 80 is reached by the long centimetre tick but not by the short millimetre tick at
        // 11 mm, so that pixel pair must stay transparent.
        assertEquals(0, Color.alpha(pixelNear(bitmap, 80, Math.round(11 * mm))));
    }

    /**
     * ORs a pixel with the one above it, so a tick that rounds onto the neighbouring row still
     * gives non-zero alpha; only a fully transparent pair gives 0.
     */
    private static int pixelNear(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(x, y) | bitmap.getPixel(x, y - 1);
    }

    @Test
    public void browserScreensLoadTheAddressTheyAreGiven() {
        // The game screen takes its address from this intent extra, looked up under this key as it
        // stands.
        Intent intent = new Intent().putExtra("BhoF", "http://localhost:8765/game.html");
        BrowserGameActivity activity = Robolectric.buildActivity(BrowserGameActivity.class, intent).setup().get();

        // root is the screen's WebView field, read directly rather than through findViewById.
        WebView web = activity.root;
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The shadow records the last URL passed to loadUrl; nothing is fetched over the network.
        assertEquals("http://localhost:8765/game.html", shadowOf(web).getLastLoadedUrl());

        // the tool launcher names each page with a hidden name and address (BrowserToolsActivity.java:52-74)
        BrowserToolsActivity tools = Robolectric.buildActivity(BrowserToolsActivity.class, new Intent().putExtra("", "")).setup().get();
        // The tools screen must also switch JavaScript on, even when started with an empty extra.
        assertTrue(tools.root.getSettings().getJavaScriptEnabled());
        assertEquals("", shadowOf(tools.root).getLastLoadedUrl());
    }

    @Test
    public void fontSizeWritesTheChosenScaleOnceAllowed() throws Exception {
        FontSizeActivity activity = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        // The card must already be visible right after setup, before any permission is granted.
        assertEquals(View.VISIBLE, activity.qx_card.getVisibility());

        // Checking b5 in the toggle group picks the scale that later reads back from
        // Settings.System as 1.3.
        activity.toggle.check(R.id.b5);
        // Without the permission the press only raises a banner, which is found by its tag
        // anywhere in the decor view.
        activity.button2.performClick();
        View banner = activity.getWindow().getDecorView().findViewWithTag(ToastBuilder.BANNER_TAG);
        assertTrue(banner != null);

        // the permission and the setting's name are hidden (FontSizeActivity.java:56,135)
        shadowOf(activity.getApplication()).grantPermissions("");
        // Once the permission is granted, the same press writes the chosen scale. The read
        // compares with zero tolerance, so exactly 1.3f is expected.
        activity.button2.performClick();
        assertEquals(1.3f, Settings.System.getFloat(activity.getContentResolver(), ""), 0f);
    }

    /** 电量伪装 takes digits only, so a typed letter leaves 修改 asking for a value. */
    @Test
    public void batteryLevelTakesDigitsOnly() {
        Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Opens the feature dialog by its label, as the menu does, then takes the most recent
        // dialog Robolectric has recorded.
        ToolLauncher.showFeatureDialog(host, host.getString(R.string.电量伪装));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View level = dialog.findViewById(R.id.textInputEditText);

        // Only a DOWN event is sent to the field. The check depends on the letter not ending up as
        // a value, so the confirm press that follows still finds the field empty.
        level.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        dialog.findViewById(R.id.button2).performClick();

        // The error being enabled on the layout is taken as the sign that the value was refused.
        assertTrue(((TextInputLayout) dialog.findViewById(R.id.textInputLayout)).isErrorEnabled());
    }

    @Test
    public void protractorShowsTheCameraBehindItWhileSwitchedOn() {
        // Registers one back-facing camera as id 0 so that opening a camera during setup finds it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class).setup().get();

        activity.btnSwitch.setChecked(true);
        // surfaceCreated is called by hand because Robolectric creates no real surface. With the
        // switch already on, this call starts the preview on the CameraHelper singleton.
        activity.surfaceCreated(activity.surfaceView.getHolder());
        assertEquals(View.VISIBLE, activity.surfaceView.getVisibility());
        assertTrue(CameraHelper.getInstance().previewing);

        // Switching off must hide the surface as INVISIBLE, which keeps its layout space, and must
        // release the camera so the helper's camera field becomes null.
        activity.btnSwitch.setChecked(false);
        assertEquals(View.INVISIBLE, activity.surfaceView.getVisibility());
        assertEquals(null, CameraHelper.getInstance().camera);
    }

}
