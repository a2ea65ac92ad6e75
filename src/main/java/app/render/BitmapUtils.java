/*
 * Bitmap helpers: one resizes a bitmap relative to another's width, and the other draws styled
 * text into a new bitmap sized from font metrics.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import app.graphics.TextStyle;

public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, Bitmap oth) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int targetOrSideWidth = oth.getWidth();

        // A uniform ratio makes the result scale times oth's width; a 200 px source, a 1000 px oth
        // and scale 0.5 give 2.5, so the result is 500 px wide.
        float scaleRatio = (targetOrSideWidth * scale) / srcWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio);
        // Height scales by the same ratio, keeping the aspect.
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);

    }

    /**
     * drawing text content on canvas
     *
     * @param context  A holder of some app-related objects.
     * @return created Bitmap
     */
    public static Bitmap renderText(Context context, TextStyle textOption) {

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textOption.getTextColor());
        textPaint.setStyle(textOption.getStyle());
        if (textOption.getAlpha() >= 0 && textOption.getAlpha() <= 255) {
            textPaint.setAlpha(textOption.getAlpha());
        }

        // 20 dp on a density of 2.0 becomes 40 px, truncated to int.
        int textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) textOption.getTextSize(), context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSizePx);

        // A shadow layer is set only when some offset or radius is nonzero.
        if (textOption.getShadowRadius() != 0 || textOption.getShadowDx() != 0 || textOption.getShadowDy() != 0) {
            textPaint.setShadowLayer(textOption.getShadowRadius(),
                    textOption.getShadowDx(), textOption.getShadowDy(), textOption.getShadowColor());
        }

        if (textOption.getFontRes() != 0) {
            textPaint.setTypeface(ResourcesCompat.getFont(context, textOption.getFontRes()));
        }

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(5);

        // One line's height is the ascent's magnitude plus one, truncated.
        float height = (int) (-textPaint.ascent() + 1f);


        // text paddings

        Rect bounds = new Rect();
        // Null text throws a NullPointerException here.
        textPaint.getTextBounds(textOption.getText(), 0, textOption.getText().length(), bounds);


        int padding = 20;
        int bitmapWidth = bounds.width() + padding;

        int maxWidth = (int) textPaint.measureText(textOption.getText());
        // Width is capped at the measured advance: bounds 100 and advance 104 give 120, then 104.
        // Empty text gives 0, so the 1x1 fallback below is used.
        if (bitmapWidth > maxWidth) bitmapWidth = maxWidth;


        StaticLayout layout = new StaticLayout(textOption.getText(), 0,
                textOption.getText().length(), textPaint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 2, 2, false);


        int lineCount = layout.getLineCount();
        float paddingVertical = 3f;
        // The int cast applies before multiplying by the line count: ascent -30 and descent 8 give
        // 31 + 8 + 3 = 42, or 84 for two lines.
        int bitmapHeight = (int) (height + textPaint.descent() + paddingVertical) * lineCount;

        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The default background of 0 leaves the bitmap transparent.
        canvas.drawColor(textOption.getBackgroundColor());

        layout.draw(canvas);
        return bitmap;
    }
}
