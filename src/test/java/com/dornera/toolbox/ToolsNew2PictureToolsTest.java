package com.dornera.toolbox;

import static com.dornera.toolbox.ToolsNew2Support.banner;
import static com.dornera.toolbox.ToolsNew2Support.pick;
import static com.dornera.toolbox.ToolsNew2Support.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

/** The picture tools of tools-new-2: pick an image through the result intent, press, read the picture. */
@RunWith(RobolectricTestRunner.class)
public class ToolsNew2PictureToolsTest {

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap noise(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        }
        return bitmap;
    }

    static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void pictureColorShowsThePixelUnderTheFinger() throws Exception {
        PictureColorActivity activity = Robolectric.buildActivity(PictureColorActivity.class).setup().get();
        Bitmap picture = solid(Color.BLUE, 80, 20);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.rgb(0x12, 0x34, 0x56));
        }
        pick(activity, activity.button1, png(picture, "color.png"));
        shadowOf(Looper.getMainLooper()).idle();

        touch(activity.img, activity.img.getWidth() * 0.3f, activity.img.getHeight() / 2f);
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        assertEquals("#123456\nRGB(18, 52, 86)", activity.textView.getText().toString());

        touch(activity.img, activity.img.getWidth() * 0.7f, activity.img.getHeight() / 2f);
        assertEquals("#0000FF\nRGB(0, 0, 255)", activity.textView.getText().toString());
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void pictureColorReportsAFileThatIsNoPicture() throws Exception {
        PictureColorActivity activity = Robolectric.buildActivity(PictureColorActivity.class).setup().get();
        File text = new File(activity.getCacheDir(), "not-a-picture.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("hello".getBytes());
        }
        pick(activity, activity.button1, Uri.fromFile(text));
        assertTrue(banner(activity).contains(activity.getString(R.string.加载失败)));
    }

    @Test
    public void pictureCompressWritesASmallerJpeg() throws Exception {
        PictureCompressActivity activity = Robolectric.buildActivity(PictureCompressActivity.class).setup().get();
        Uri source = png(noise(300, 200), "noise.png");
        pick(activity, activity.button1, source);
        activity.button2.performClick();

        assertEquals(View.VISIBLE, activity.card.getVisibility());
        String shown = activity.textView.getText().toString();
        String saved = shown.substring(shown.indexOf(activity.getString(R.string.已保存到)) + activity.getString(R.string.已保存到).length());
        File jpeg = new File(saved);
        Bitmap decoded = decode(jpeg);
        assertNotNull(decoded);
        assertEquals(300, decoded.getWidth());
        assertTrue(jpeg.length() < new File(source.getPath()).length());
        assertTrue(shown, shown.startsWith(activity.getString(R.string.原图大小) + "：" + new File(source.getPath()).length() / 1024 + " KB"));
    }

    @Test
    public void pictureCompressAsksForAPictureFirst() {
        PictureCompressActivity activity = Robolectric.buildActivity(PictureCompressActivity.class).setup().get();
        activity.button2.performClick();
        assertTrue(banner(activity).contains(activity.getString(R.string.请先选择图片)));
        assertEquals(View.GONE, activity.card.getVisibility());
    }
}
