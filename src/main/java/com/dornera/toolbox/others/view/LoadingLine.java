/*
 * Thin line animation that runs only while the view is shown. Each visibility change cancels any
 * running animator. If the view is then visible and shown, a new animator starts that repeats 0 to
 * 1 every 600 ms. onDraw turns fraction into a bar growing outward from the centre while it fades,
 * and detaching cancels the animator.
 */
package com.dornera.toolbox.others.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** 翻到最后一页加载下一页时显示的细线：可见时从中间向两边展开，隐藏时停止。 */
public class LoadingLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public LoadingLine(Context context) {
        this(context, null);
    }

    public LoadingLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cancelling first means repeated visibility changes never leave two animators running.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // isShown also checks ancestors, so a visible line inside a hidden parent does not
        // animate.
        if (visibility == VISIBLE && isShown()) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            // The default repeat mode is RESTART, so the bar jumps back to zero width at each
            // cycle.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At fraction 0.25 in a 400 px wide view, half is 50, the bar spans 150 to 250, and alpha
        // is 191.
        float half = getWidth() / 2f * fraction;
        paint.setAlpha((int) (255 * (1f - fraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
