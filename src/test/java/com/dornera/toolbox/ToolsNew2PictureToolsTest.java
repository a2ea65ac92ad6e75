/*
 * Tests the picture tools by writing a generated bitmap to a PNG, answering each screen's pick
 * request with its URI, pressing the action button and decoding the output file. solid and noise
 * build inputs, noise from a fixed seed so every run gets the same pixels. saved() pulls the
 * output path from the banner text after the 已保存到 label. The clarity and coloring tests start a
 * local HTTP server through serve: its handler records the posted picture in received and answers
 * with a small solid PNG, and stopServer closes it after each test.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.pick;
import static com.dornera.toolbox.ToolTestSupport.png;
import static com.dornera.toolbox.ToolTestSupport.serve;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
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

    /**
     * Set only by the network tests; the other tests leave it null, which is why stopServer checks
     * it first.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor sets every pixel to the given ARGB value, alpha included.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap noise(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seed 7 makes the noise identical on every run. nextInt(0xFFFFFF) gives an RGB value from
        // 0 to 0xFFFFFE, which is then made opaque. Such noise compresses poorly as PNG, which the
        // compress test relies on.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        }
        return bitmap;
    }

    static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null rather than throwing when the bytes are no picture, so
            // callers assert non-null where it matters.
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void pictureColorShowsThePixelUnderTheFinger() throws Exception {
        PictureColorActivity activity = Robolectric.buildActivity(PictureColorActivity.class).setup().get();
        // The left 40 of 80 columns are set to 0x123456 and the rest stay blue. The touches at 30%
        // and 70% of the view's width are expected to land one in each half.
        Bitmap picture = solid(Color.BLUE, 80, 20);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.rgb(0x12, 0x34, 0x56));
        }
        pick(activity, activity.button1, png(picture, "color.png"));
        // Idling runs posted main-thread work so the image view has been loaded and sized before
        // its width is read.
        shadowOf(Looper.getMainLooper()).idle();

        touch(activity.img, activity.img.getWidth() * 0.3f, activity.img.getHeight() / 2f);
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        // Shows '#' plus upper-case hex, then the decimal channels: 0x12, 0x34, 0x56 are 18, 52,
        // 86.
        assertEquals("#123456\nRGB(18, 52, 86)", activity.textView.getText().toString());

        touch(activity.img, activity.img.getWidth() * 0.7f, activity.img.getHeight() / 2f);
        assertEquals("#0000FF\nRGB(0, 0, 255)", activity.textView.getText().toString());
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a DOWN event is dispatched; the screen is expected to update its card from that
        // alone.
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
        // A file holding plain text decodes to no picture, and the screen must raise the 加载失败
        // banner.
        assertTrue(banner(activity).contains(activity.getString(R.string.加载失败)));
    }

    @Test
    public void pictureCompressWritesASmallerJpeg() throws Exception {
        PictureCompressActivity activity = Robolectric.buildActivity(PictureCompressActivity.class).setup().get();
        Uri source = png(noise(300, 200), "noise.png");
        pick(activity, activity.button1, source);
        // button2 runs the compression on the picked picture.
        activity.button2.performClick();

        assertEquals(View.VISIBLE, activity.card.getVisibility());
        String shown = activity.textView.getText().toString();
        // Everything after the 已保存到 label in the result text is taken as the JPEG's path.
        String saved = shown.substring(shown.indexOf(activity.getString(R.string.已保存到)) + activity.getString(R.string.已保存到).length());
        File jpeg = new File(saved);
        Bitmap decoded = decode(jpeg);
        assertNotNull(decoded);
        assertEquals(300, decoded.getWidth());
        // The JPEG must keep the source width and be smaller on disk than the noisy PNG.
        assertTrue(jpeg.length() < new File(source.getPath()).length());
        // The text must start with the source size in whole KB, using integer division: for
        // example, 180000 bytes gives 175 KB, after the label and a full-width colon.
        assertTrue(shown, shown.startsWith(activity.getString(R.string.原图大小) + "：" + new File(source.getPath()).length() / 1024 + " KB"));
    }

    @Test
    public void pictureCompressAsksForAPictureFirst() {
        PictureCompressActivity activity = Robolectric.buildActivity(PictureCompressActivity.class).setup().get();
        activity.button2.performClick();
        assertTrue(banner(activity).contains(activity.getString(R.string.请先选择图片)));
        assertEquals(View.GONE, activity.card.getVisibility());
    }

    /** The saved picture named in the success banner. */
    private static Bitmap saved(android.app.Activity activity) throws Exception {
        String text = banner(activity);
        String prefix = activity.getString(R.string.已保存到);
        // Fails with the whole banner as its message when no save label is present.
        assertTrue(text, text.contains(prefix));
        // The path is trimmed before decoding, so trailing whitespace in the banner does not break
        // the file name.
        return decode(new File(text.substring(text.indexOf(prefix) + prefix.length()).trim()));
    }

    @Test
    public void pictureGreyTakesTheColourOut() throws Exception {
        PictureGreyActivity activity = Robolectric.buildActivity(PictureGreyActivity.class).setup().get();
        // One opaque colour with channels 200, 40 and 90 over the whole 20x20 picture.
        pick(activity, activity.button1, png(solid(Color.rgb(200, 40, 90), 20, 20), "grey.png"));
        activity.button2.performClick();

        int pixel = saved(activity).getPixel(10, 10);
        // All three channels must be equal, and the value must lie strictly between the smallest
        // and largest input channel, so any weighted average of them passes.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertTrue(Color.red(pixel) > 40 && Color.red(pixel) < 200);
    }

    @Test
    public void pictureBlurSoftensAnEdgeAndKeepsTheSize() throws Exception {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        // The left 45 columns are black and the rest white, giving one vertical edge.
        Bitmap picture = solid(Color.WHITE, 90, 60);
        for (int x = 0; x < 45; x++) {
            for (int y = 0; y < 60; y++) picture.setPixel(x, y, Color.BLACK);
        }
        pick(activity, activity.button1, png(picture, "blur.png"));
        activity.button2.performClick();

        Bitmap result = saved(activity);
        assertEquals(90, result.getWidth());
        assertEquals(60, result.getHeight());
        // Column 45 is the first white column, and after blurring it must be a mid grey between 30
        // and 225; the far left must still be darker than the far right.
        int edge = Color.red(result.getPixel(45, 30));
        assertTrue("edge " + edge, edge > 30 && edge < 225);
        assertTrue(Color.red(result.getPixel(2, 30)) < Color.red(result.getPixel(87, 30)));
    }

    @Test
    public void pictureLowPolyFillsTrianglesWithFlatColours() throws Exception {
        PictureLowPolyActivity activity = Robolectric.buildActivity(PictureLowPolyActivity.class).setup().get();
        // Seeded noise, so almost every one of the 9216 input pixels differs.
        pick(activity, activity.button1, png(noise(96, 96), "lowpoly.png"));
        activity.button2.performClick();

        Bitmap result = saved(activity);
        assertEquals(96, result.getWidth());
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // Counts distinct colours over the whole output: flat triangles keep the count low, while
        // untouched noise would give close to 9216.
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) colours.add(result.getPixel(x, y));
        }
        // 4 x 4 cells of two triangles each
        assertTrue("colours " + colours.size(), colours.size() > 1 && colours.size() <= 32);
    }

    @Test
    public void pictureHideShowsTheSurfaceOnWhiteAndTheHiddenOneOnBlack() throws Exception {
        PictureHideActivity activity = Robolectric.buildActivity(PictureHideActivity.class).setup().get();
        // setPixel(j, i) with j below 20 makes the surface's left half black, while setPixel(i, j)
        // makes the hidden picture's top half black. The four sample points then cover every
        // pairing of black and white.
        Bitmap surface = solid(Color.WHITE, 40, 40);
        Bitmap hidden = solid(Color.WHITE, 40, 40);
        for (int i = 0; i < 40; i++) {
            for (int j = 0; j < 20; j++) {
                surface.setPixel(j, i, Color.BLACK);
                hidden.setPixel(i, j, Color.BLACK);
            }
        }
        // button1 takes the surface picture, button2 the hidden one, and button3 builds the
        // result.
        pick(activity, activity.button1, png(surface, "surface.png"));
        pick(activity, activity.button2, png(hidden, "hidden.png"));
        activity.button3.performClick();

        Bitmap result = saved(activity);
        int[][] points = {{5, 5}, {35, 5}, {5, 35}, {35, 35}};
        for (int[] p : points) {
            int pixel = result.getPixel(p[0], p[1]);
            float alpha = Color.alpha(pixel) / 255f;
            // Composites the result pixel over white and over black using its alpha. Seen on
            // white, it must match 127.5 plus half the surface value; seen on black, half the
            // hidden value, within 3. For example, at (5, 35) the surface is black and the hidden
            // picture white, so both expectations are 127.5.
            float onWhite = Color.red(pixel) * alpha + 255 * (1 - alpha);
            float onBlack = Color.red(pixel) * alpha;
            float surfaceLight = 127.5f + Color.red(surface.getPixel(p[0], p[1])) / 2f;
            float hiddenDark = Color.red(hidden.getPixel(p[0], p[1])) / 2f;
            assertEquals(surfaceLight, onWhite, 3);
            assertEquals(hiddenDark, onBlack, 3);
        }
    }

    @Test
    public void pictureWaterDrawsTheTextBottomRight() throws Exception {
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        // A solid black picture, so any bright pixel in the result comes from the watermark text.
        pick(activity, activity.button1, png(solid(Color.BLACK, 320, 160), "water.png"));
        activity.textInputEditText.setText("水印 ABC");
        activity.button2.performClick();

        Bitmap result = saved(activity);
        int bottomRight = 0;
        int topLeft = 0;
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 320; x++) {
                // A pixel with red above 200 counts as text. Text must appear only where x is at
                // least 160 and y at least 80, the bottom-right quadrant of the 320x160 output.
                if (Color.red(result.getPixel(x, y)) > 200) {
                    if (x >= 160 && y >= 80) bottomRight++;
                    else topLeft++;
                }
            }
        }
        assertTrue(bottomRight > 20);
        assertEquals(0, topLeft);
    }

    @Test
    public void pictureWaterAsksForTheText() throws Exception {
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        pick(activity, activity.button1, png(solid(Color.BLACK, 20, 20), "water.png"));
        // With a picture picked but no text, the press must set the error on the text layout.
        activity.button2.performClick();
        assertEquals(activity.getString(R.string.请输入文字内容), activity.textInputLayout.getError().toString());
    }

    @Test
    public void pictureToolsAskForAPictureFirst() {
        // Both screens are built before either press; PictureHideActivity uses button3 as its
        // action button.
        android.app.Activity[] activities = {
                Robolectric.buildActivity(PictureGreyActivity.class).setup().get(),
                Robolectric.buildActivity(PictureHideActivity.class).setup().get()};
        ((PictureGreyActivity) activities[0]).button2.performClick();
        ((PictureHideActivity) activities[1]).button3.performClick();
        for (android.app.Activity activity : activities) {
            assertTrue(activity.getClass().getSimpleName(), banner(activity).contains(activity.getString(R.string.请先选择图片)));
        }
    }

    @Test
    public void qrCodeEncodesTheText() throws Exception {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        activity.textInputEditText.setText("二维码 https://example.com/?q=1");
        activity.button1.performClick();

        // Reads back the bitmap shown in img and decodes it with ZXing, so the check is on the
        // encoded content rather than on pixel layout. The text mixes non-ASCII characters with
        // URL characters.
        Bitmap shown = ((BitmapDrawable) activity.img.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        assertEquals("二维码 https://example.com/?q=1", new QRCodeReader().decode(binary).getText());
        // The saved file must have the same width as the code shown on screen.
        assertEquals(shown.getWidth(), saved(activity).getWidth());
    }

    @Test
    public void qrCodeAsksForTextWhenEmpty() {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        activity.button1.performClick();
        assertEquals(activity.getString(R.string.请输入文本内容), activity.textInputLayout.getError().toString());
    }

    /**
     * One-slot array so the server's handler lambda can hand the posted picture to the test. JUnit
     * builds a new test instance per test, so it starts empty each time.
     */
    private Bitmap[] received = new Bitmap[1];

    private HttpServer answerWith(int colour, String path) throws Exception {
        return serve(exchange -> {
            // Requests to any other path, or using any other method, get no picture; the handler
            // returns null for them.
            if (!exchange.getRequestURI().getPath().equals(path) || !exchange.getRequestMethod().equals("POST")) return null;
            // The POST body is decoded as a bitmap and kept for the test's checks.
            received[0] = BitmapFactory.decodeStream(exchange.getRequestBody());
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // The reply is an 8x8 PNG of the given colour, so whatever the screen shows or saves
            // can be traced to the server.
            solid(colour, 8, 8).compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        });
    }

    @Test
    public void pictureClaritySendsThePictureAndShowsTheAnswer() throws Exception {
        server = answerWith(Color.GREEN, "/clarity");
        PictureClarityActivity activity = Robolectric.buildActivity(PictureClarityActivity.class).setup().get();
        pick(activity, activity.button1, png(solid(Color.RED, 30, 20), "clarity.png"));
        activity.button2.performClick();
        // The request and the save finish after the click returns, so this polls until the save
        // banner appears.
        waitFor(() -> banner(activity).contains(activity.getString(R.string.已保存到)));

        // The server must receive the picked 30-pixel-wide red picture unchanged, and the screen
        // must both show and save the green answer.
        assertEquals(30, received[0].getWidth());
        assertEquals(Color.RED, received[0].getPixel(1, 1));
        assertEquals(Color.GREEN, ((BitmapDrawable) activity.img.getDrawable()).getBitmap().getPixel(1, 1));
        assertEquals(Color.GREEN, saved(activity).getPixel(1, 1));
    }

    @Test
    public void pictureColoringSendsThePictureAndShowsTheAnswer() throws Exception {
        server = answerWith(Color.YELLOW, "/coloring");
        PictureColoringActivity activity = Robolectric.buildActivity(PictureColoringActivity.class).setup().get();
        pick(activity, activity.button1, png(solid(Color.GRAY, 30, 20), "coloring.png"));
        activity.button2.performClick();
        waitFor(() -> banner(activity).contains(activity.getString(R.string.已保存到)));

        // The grey input must reach the server as sent, and the saved file must be the yellow
        // answer.
        assertEquals(Color.GRAY, received[0].getPixel(1, 1));
        assertEquals(Color.YELLOW, saved(activity).getPixel(1, 1));
    }
}
