// Stand-in for LrcView (me.wcy.lrcview, not served by any registry here): parses LRC text
// ("[mm:ss.xx]line", several time tags per line allowed) and draws the lines around the one
// being sung, that one highlighted in the middle.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;

    public LrcView(Context context) {
        this(context, null);
    }

    /**
     * Only the platform's own attributes reach super: the library's lrc* XML attributes for text
     * size and colour are not read here, so the sizes and colours stay as set below.
     */
    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(14 * density);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(16 * density);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Replaces the lyrics with the LRC text given. */
    public void loadLrc(String lrcText) {
        List<long[]> order = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (String row : lrcText == null ? new String[0] : lrcText.split("\\r?\\n")) {
            Matcher m = TIME.matcher(row);
            int end = 0;
            List<Long> rowTimes = new ArrayList<>();
            while (m.find() && m.start() == end) {
                String fraction = m.group(3) == null ? "0" : m.group(3);
                long millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                rowTimes.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + millis);
                end = m.end();
            }
            for (long time : rowTimes) {
                order.add(new long[]{time, texts.size()});
                texts.add(row.substring(end).trim());
            }
        }
        Collections.sort(order, (a, b) -> Long.compare(a[0], b[0]));
        times.clear();
        lines.clear();
        for (long[] entry : order) {
            times.add(entry[0]);
            lines.add(texts.get((int) entry[1]));
        }
        current = -1;
        invalidate();
    }

    /** Moves the highlight to the line sung at {@code time} milliseconds. */
    public void updateTime(long time) {
        int line = -1;
        while (line + 1 < times.size() && times.get(line + 1) <= time) {
            line++;
        }
        if (line != current) {
            // The highlight jumps to the new line at once, whereas the library scrolls to it with
            // an animation.
            current = line;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centre = getHeight() / 2f;
        float step = currentPaint.getTextSize() * 2;
        int middle = Math.max(current, 0);
        for (int i = 0; i < lines.size(); i++) {
            float y = centre + (i - middle) * step;
            if (y > -step && y < getHeight() + step) {
                canvas.drawText(lines.get(i), x, y, i == current ? currentPaint : normalPaint);
            }
        }
    }
}
