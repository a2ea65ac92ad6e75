/*
 * Circular progress view. setProgress clamps the value to 0–100 and requests a redraw. onDraw
 * sizes the ring, arc and text from the smaller side of the view, drawing a full grey ring, a
 * coloured arc covering the progress share, and the percentage in the centre.
 */
package com.dornera.toolbox.others.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** 下载进度圈：灰色底环上画出 progress% 的弧，中间写百分数。 */
public class KbWithWordsCircleProgressBar extends View {

    private static final int PROGRESS_COLOR = 0xFFFF355E;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public KbWithWordsCircleProgressBar(Context context) {
        this(context, null);
    }

    public KbWithWordsCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamping keeps the arc within one turn: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // The stroke is a tenth of the side, and the oval is inset by one stroke: for a 200 px
        // side, the stroke is 20 and the oval spans 20 to 180.
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(PROGRESS_COLOR);
        // The arc starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives a
        // 90-degree sweep.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
        textPaint.setTextSize(size / 4f);
        // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so the
        // text's vertical centre sits on the view's centre.
        canvas.drawText(progress + "%", size / 2f, size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
