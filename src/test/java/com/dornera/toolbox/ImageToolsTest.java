/*
 * Robolectric tests of four picture screens: AvatarMakeActivity, ColorPictureActivity,
 * PictureNineActivity and DrawActivity. Pictures go in through pick, which answers the screen's
 * own GET_CONTENT request with a temporary PNG. saved() lists the results in the Pictures/工具箱
 * folder under external storage, and decode reads them back. Success cases check pixels of the
 * saved file; refusals check the banner or error text and that nothing was saved.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** The picture tools: 头像制作, 纯色图制作, 九宫格切图, 简易画板. Results land in Pictures/工具箱. */
@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {

    private static File[] saved() {
        // A missing folder gives an empty array; sorting by path makes index order follow the file
        // names.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures/工具箱").listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    /** Picks a picture through the screen's own pick request, as the gallery would answer it. */
    private static void pick(Activity activity, Bitmap picture) throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // button1 must start a GET_CONTENT request, and the test then returns the temp file's Uri
        // to that same request as an OK result.
        activity.findViewById(R.id.button1).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void avatarIsTheCentredSquareCutRound() throws Exception {
        // A 200×100 blue picture with a red 100-pixel band in the middle, from x = 50 to x = 150.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        new Canvas(picture).drawRect(50, 0, 150, 100, paint(Color.RED));
        AvatarMakeActivity activity = Robolectric.buildActivity(AvatarMakeActivity.class).setup().get();
        pick(activity, picture);
        activity.button2.performClick();

        assertTrue(banner(activity).contains("已保存到"));
        Bitmap avatar = decode(saved()[0]);
        // The avatar is the 100×100 centred square, so it lies wholly inside the red band.
        assertEquals(100, avatar.getWidth());
        assertEquals(100, avatar.getHeight());
        assertEquals(Color.RED, avatar.getPixel(50, 50));
        // (2, 50) sits at the left edge at mid-height, inside the circle, so it stays red.
        assertEquals(Color.RED, avatar.getPixel(2, 50));
        // (2, 2) is a corner outside the circle, so it is fully transparent.
        assertEquals(0, Color.alpha(avatar.getPixel(2, 2)));
    }

    @Test
    public void avatarNeedsAPicture() {
        AvatarMakeActivity activity = Robolectric.buildActivity(AvatarMakeActivity.class).setup().get();
        activity.button2.performClick();

        assertTrue(banner(activity).contains("请先选择图片"));
        // Without a picture, nothing is written to the folder.
        assertEquals(0, saved().length);
    }

    @Test
    public void colorPictureIsFilledWithTheTypedColour() throws Exception {
        ColorPictureActivity activity = Robolectric.buildActivity(ColorPictureActivity.class).setup().get();
        // The colour, width and height fields ask for a 30 × 20 picture.
        activity.textInputEditText.setText("#FF5722");
        activity.textInputEditText1.setText("30");
        activity.textInputEditText2.setText("20");
        activity.button1.performClick();

        Bitmap picture = decode(saved()[0]);
        assertEquals(30, picture.getWidth());
        assertEquals(20, picture.getHeight());
        // The far corner (29, 19) carries the colour at full alpha, so the fill reaches the last
        // pixel.
        assertEquals(0xFFFF5722, picture.getPixel(29, 19));
    }

    @Test
    public void colorPictureRejectsAColourItCannotRead() {
        ColorPictureActivity activity = Robolectric.buildActivity(ColorPictureActivity.class).setup().get();
        activity.textInputEditText.setText("#GG0000");
        activity.button1.performClick();

        // An unreadable colour sets the layout error and saves nothing.
        assertEquals("颜色值格式错误", activity.textInputLayout.getError().toString());
        assertEquals(0, saved().length);
    }

    @Test
    public void nineGridSavesNineTilesInReadingOrder() throws Exception {
        // 309 = 3 × 103, so the 100×100 red square fits inside the top-left third.
        Bitmap picture = Bitmap.createBitmap(309, 309, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        new Canvas(picture).drawRect(0, 0, 100, 100, paint(Color.RED));
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        pick(activity, picture);
        activity.button2.performClick();

        // The grid must show nine cells before the saved files are checked.
        waitFor(() -> activity.grid.getChildCount() == 9);
        File[] tiles = saved();
        assertEquals(9, tiles.length);
        // With sorted names, the first tile is the top-left one (red) and the last is the
        // bottom-right one (blue).
        assertEquals(Color.RED, decode(tiles[0]).getPixel(50, 50));
        assertEquals(Color.BLUE, decode(tiles[8]).getPixel(50, 50));
    }

    @Test
    public void nineGridSaysSoWhenTheTilesCannotBeSaved() throws Exception {
        // A plain file takes the folder's name, so the folder cannot be created and saving the
        // tiles must fail.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/工具箱");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        pick(activity, Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
        activity.button2.performClick();

        // The tiles still appear in the grid; only saving fails, and the banner says 转换失败.
        waitFor(() -> activity.grid.getChildCount() == 9);
        assertTrue(banner(activity).contains("转换失败"));
    }

    @Test
    public void nineGridNeedsAPicture() {
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        activity.button2.performClick();

        assertTrue(banner(activity).contains("请先选择图片"));
    }

    @Test
    public void drawingIsSavedAsDrawn() throws Exception {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        long t = SystemClock.uptimeMillis();
        // A stroke from (10, 10) through (60, 60) to (110, 110).
        activity.board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        activity.board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 110, 110, 0));
        activity.button2.performClick();

        Bitmap drawing = decode(saved()[0]);
        // The saved picture has the board's width.
        assertEquals(activity.board.getWidth(), drawing.getWidth());
        // (60, 60) lies on the stroke and is black, while (110, 10) lies off it and keeps the
        // white background.
        assertEquals(Color.BLACK, drawing.getPixel(60, 60));
        assertEquals(Color.WHITE, drawing.getPixel(110, 10));
    }

    @Test
    public void blankBoardIsNotSaved() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        activity.button2.performClick();

        // An untouched board is refused with 请先画点什么, and nothing is saved.
        assertTrue(banner(activity).contains("请先画点什么"));
        assertEquals(0, saved().length);
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Decodes from the bytes read off disk.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }
}
