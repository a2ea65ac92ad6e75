package com.dornera.toolbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 刻度尺: a ruler along the left edge at the screen's real size, from the display's ydpi.
 * Unit type 0 marks inches in sixteenths, unit type 1 centimetres in millimetres.
 */
public class RulerView extends View {

    public static final int UNIT_INCH = 0;
    public static final int UNIT_CM = 1;

    private final Paint paint = new Paint();
    private int unitType = UNIT_CM;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    /** Pixels between two ticks: one millimetre, or a sixteenth of an inch. */
    private float getTickSpacing() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return unitType == UNIT_CM ? metrics.ydpi / 25.4f : metrics.ydpi / 16f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = getTickSpacing();
        int major = unitType == UNIT_CM ? 10 : 16;
        int width = getWidth();
        for (int i = 0; i * spacing <= getHeight(); i++) {
            float y = i * spacing;
            float length = i % major == 0 ? width * 0.3f : i % (major / 2) == 0 ? width * 0.2f : width * 0.12f;
            canvas.drawLine(0, y, length, y, paint);
            if (i % major == 0 && i > 0) {
                canvas.drawText(String.valueOf(i / major), length + 8, y + paint.getTextSize() / 3, paint);
            }
        }
    }
}
