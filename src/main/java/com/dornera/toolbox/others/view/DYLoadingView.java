/*
 * Loading animation of two circles that slide past each other. start() drives fraction from 0 to 1
 * and back without end, and each update redraws. onDraw puts the first circle at that fraction of
 * the way from left to right and the second at the mirror position. stop(), also run on detach,
 * cancels the animator and returns both circles to their ends.
 */
package com.dornera.toolbox.others.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/** 视频缓冲时的加载动画：两个小球左右交换位置，start() 开始、stop() 停止。 */
public class DYLoadingView extends View {

    private static final int LEFT_COLOR = 0xFFFF355E;
    private static final int RIGHT_COLOR = 0xFF00EEEE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A repeated start() while running is ignored, so only one animator updates fraction at a
        // time.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE repeats makes each 700 ms leg run 0 to 1 and then 1 to 0, so the
        // circles cross and come back.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting fraction and redrawing leaves the circles at their rest positions rather than
        // stopped mid-swap.
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits two diameters across the width and one down the height: a 100x30 view
        // gives min(25, 15) = 15.
        float radius = Math.min(getWidth() / 4f, getHeight() / 2f);
        // Before layout the size is zero, so nothing is drawn.
        if (radius <= 0) return;
        float left = radius;
        float right = getWidth() - radius;
        float cy = getHeight() / 2f;
        paint.setColor(LEFT_COLOR);
        // With width 100 and radius 15, left is 15 and right is 85, so at fraction 0.5 both
        // centres meet at 50.
        canvas.drawCircle(left + (right - left) * fraction, cy, radius, paint);
        paint.setColor(RIGHT_COLOR);
        canvas.drawCircle(right - (right - left) * fraction, cy, radius, paint);
    }
}
