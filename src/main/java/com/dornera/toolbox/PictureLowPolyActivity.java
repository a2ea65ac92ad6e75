/*
 * Turns a picture into a low-poly image. The base filter screen calls process with the picked
 * bitmap. process runs lowPoly with 24-pixel cells and a fresh Random, then hands the new bitmap
 * to showResult. lowPoly lays a grid of points over the image, moves the inner ones at random, and
 * splits each cell into two triangles along its top-left to bottom-right diagonal. fillTriangle
 * then paints each triangle in the source colour found at its centroid.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/** LowPoly图片生成 */
public class PictureLowPolyActivity extends PictureFilterActivity {

    @Override
    protected int titleRes() {
        return R.string.LowPoly图片生成;
    }

    @Override
    protected String filePrefix() {
        return "lowpoly_";
    }

    @Override
    protected void process(Bitmap bitmap) {
        // A new Random on each call gives a different point layout on every run.
        showResult(lowPoly(bitmap, 24, new Random()));
    }

    /**
     * 把图片分成边长约 cell 的网格，网格点随机错开，每格切成两个三角形，
     * 三角形用其重心处的颜色填满。
     */
    public static Bitmap lowPoly(Bitmap src, int cell, Random random) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Integer division rounds down, so a 100-pixel-wide image gives 4 columns of 25 pixels,
        // and an image narrower than one cell still gets 1 column.
        int cols = Math.max(1, width / cell);
        int rows = Math.max(1, height / cell);
        float[][] xs = new float[rows + 1][cols + 1];
        float[][] ys = new float[rows + 1][cols + 1];
        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c <= cols; c++) {
                xs[r][c] = (float) c * width / cols;
                ys[r][c] = (float) r * height / rows;
                // Only inner points move; points on the edges stay on the border so the triangles
                // cover the whole output.
                if (r > 0 && r < rows && c > 0 && c < cols) {
                    // The offset lies in [-0.3, 0.3) of a cell, so neighbouring points stay at
                    // least 0.4 of a cell apart and no cell folds over itself.
                    xs[r][c] += (random.nextFloat() - 0.5f) * width / cols * 0.6f;
                    ys[r][c] += (random.nextFloat() - 0.5f) * height / rows * 0.6f;
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                fillTriangle(canvas, paint, src, xs[r][c], ys[r][c], xs[r][c + 1], ys[r][c + 1], xs[r + 1][c + 1], ys[r + 1][c + 1]);
                fillTriangle(canvas, paint, src, xs[r][c], ys[r][c], xs[r + 1][c + 1], ys[r + 1][c + 1], xs[r + 1][c], ys[r + 1][c]);
            }
        }
        return out;
    }

    private static void fillTriangle(Canvas canvas, Paint paint, Bitmap src, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Clamping keeps the colour sample inside 0..width-1 and 0..height-1 of the source.
        int cx = Math.min(src.getWidth() - 1, Math.max(0, (int) ((x1 + x2 + x3) / 3)));
        int cy = Math.min(src.getHeight() - 1, Math.max(0, (int) ((y1 + y2 + y3) / 3)));
        paint.setColor(src.getPixel(cx, cy));
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint);
    }
}
