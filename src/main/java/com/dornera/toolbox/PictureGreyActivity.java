/*
 * Turns the picked image grey for the PictureFilterActivity flow by redrawing it through a
 * zero-saturation colour filter. The copy is then passed to showResult and saved with the grey_
 * prefix.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** 图片转黑白 */
public class PictureGreyActivity extends PictureFilterActivity {

    @Override
    protected int titleRes() {
        return R.string.图片转黑白;
    }

    @Override
    protected String filePrefix() {
        return "grey_";
    }

    // 去掉饱和度，保存为黑白图
    @Override
    protected void process(Bitmap bitmap) {
        // A new ARGB_8888 bitmap of the same size leaves the source untouched and keeps its alpha.
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 makes red, green and blue each the same weighted mix of the three, giving
        // grey.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
        showResult(grey);
    }
}
