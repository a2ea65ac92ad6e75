/*
 * Checks the picture screens from the moment a picture is picked. Before each test an 8x8 PNG is
 * written into the app's cache dir. pick() presses the pick button and answers the
 * activity-for-result request it started with that file's URI. The tests then read the card, path
 * label, image view, banner or field error each screen shows when its convert button is pressed.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture tools take their picture from a pick. FileUtils.getPathFromUri names the URI schemes
 * it knows with hidden strings (FileUtils.java:86,89), so every picked picture comes back without a
 * path: the jobs stop there.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsExistingPictureTest {

    private Uri picture;

    @Before
    public void writePicture() throws Exception {
        // The Robolectric application's cache dir is writable during the test, so the picture
        // needs no storage permission.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = Uri.fromFile(file);
    }

    /** Presses "pick", answers the pick with the picture. */
    private void pick(Activity activity) {
        activity.findViewById(R.id.button1).performClick();
        // getNextStartedActivityForResult returns null when nothing was started for a result, and
        // reading .intent on that null throws NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers that same request with RESULT_OK and the picture URI as data, which runs the
        // screen's result handling before this call returns.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void uploadAndGifScreensShowThePickedPathThenAskForAPicture() {
        // Both screens share the ids button1, button2, card and lj, so one loop runs the same
        // steps on each.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(PictureUrlActivity.class, GifActivity.class)) {
            Activity activity = open(screen);
            pick(activity);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.card).getVisibility());
            // The card is shown, but the path label stays empty; the convert press that follows
            // then still asks for a picture.
            assertEquals("", ((TextView) activity.findViewById(R.id.lj)).getText().toString());

            activity.findViewById(R.id.button2).performClick();
            assertTrue(banner(activity).contains(activity.getString(R.string.请先选择图片)));
        }
    }

    @Test
    public void pixelTextAndSketchScreensWantAPictureBeforeConverting() {
        PicturePixelActivity pixel = open(PicturePixelActivity.class);
        pixel.button2.performClick();
        assertTrue(banner(pixel).contains(pixel.getString(R.string.请先选择图片)));
        // For the pixel and text screens, the pick step itself is expected to throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> pick(pixel));

        PictureTextActivity text = open(PictureTextActivity.class);
        text.button2.performClick();
        assertEquals(text.getString(R.string.请输入文字内容), text.textInputLayout.getError().toString());
        assertThrows(NullPointerException.class, () -> pick(text));

        PictureSketchActivity sketch = open(PictureSketchActivity.class);
        // The sketch screen shows its image view after the pick, yet convert still asks for a
        // picture.
        pick(sketch);
        assertEquals(View.VISIBLE, sketch.img.getVisibility());
        sketch.button2.performClick();
        assertTrue(banner(sketch).contains(sketch.getString(R.string.请先选择图片)));
    }
}
