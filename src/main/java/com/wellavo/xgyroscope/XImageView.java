/*
 * An ImageView held to CENTER scaling that shifts its drawable at draw time by an offset times a
 * per-axis scale. onMeasure sets offsetX and offsetY to half the size gap between the drawable and
 * the content area. Callers set the public gyroscopeScaleX and gyroscopeScaleY, and onDraw moves
 * the canvas by each product before drawing.
 */
package com.wellavo.xgyroscope;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.sensor.SensorListener;

public class XImageView extends ImageView {

    public float offsetX;
    public float offsetY;
    public double gyroscopeScaleX;
    public double gyroscopeScaleY;

    public XImageView(Context context) {
        super(context);
        initScaleType();
    }

    public XImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public XImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleType();
    }

    public final void initScaleType() {
        setScaleType(ScaleType.CENTER);
    }

    public void setGyroscopeManager(SensorListener gyroscopeManager) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable, or inside the layout editor, it draws normally without any shift.
        if (getDrawable() == null || isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        // With a 1200 px wide drawable in a 1000 px content area, offsetX is 100, so a
        // gyroscopeScaleX of -0.5 moves the image 50 px left.
        float gyroscopeX = (float) (offsetX * gyroscopeScaleX);
        float gyroscopeY = (float) (offsetY * gyroscopeScaleY);
        // The save and restore pair keeps the translation out of any later drawing on this canvas.
        canvas.save();

        canvas.translate(gyroscopeX, 0);
        canvas.translate(0, gyroscopeY);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come from the incoming specs rather than the measured result, and padding is
        // removed to get the content area.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int viewWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int viewHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        if (getDrawable() != null) {
            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();
            // 获得多出水平方向和垂直方向需要留足的边长
            offsetX = Math.abs((drawableWidth - viewWidth) * 0.5f);
            offsetY = Math.abs((drawableHeight - viewHeight) * 0.5f);

        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested type is replaced with CENTER, which keeps the drawable at the intrinsic
        // size that the offsets are computed from.
        super.setScaleType(ScaleType.CENTER);
    }
}
