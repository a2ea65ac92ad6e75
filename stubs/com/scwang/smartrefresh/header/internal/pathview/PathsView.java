// Stand-in for SmartRefreshHeader 1.x's com.scwang.smartrefresh.header.internal.pathview.PathsView
// (1.x is not served, and the served 2.1.0 artifacts have no equivalent): draws SVG path data,
// parsed by androidx's PathParser, scaled into the view in the colours given.
package com.scwang.smartrefresh.header.internal.pathview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

public class PathsView extends View {

    private final List<Path> paths = new ArrayList<>();
    private final List<Path> scaled = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xff666666};

    public PathsView(Context context) {
        super(context);
    }

    public void parserColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    public void parserPaths(String... pathData) {
        paths.clear();
        for (String data : pathData) {
            try {
                Path path = PathParser.createPathFromPathData(data);
                if (path != null) {
                    paths.add(path);
                }
            } catch (RuntimeException ignored) {
                // not path data: nothing to draw for it
            }
        }
        scale();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale();
    }

    /** The paths fitted together into the view, centred; none when they have no area. */
    private void scale() {
        scaled.clear();
        RectF bounds = new RectF();
        RectF all = null;
        for (Path path : paths) {
            path.computeBounds(bounds, true);
            if (all == null) {
                all = new RectF(bounds);
            } else {
                all.union(bounds);
            }
        }
        if (all == null || all.isEmpty()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(all, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        for (Path path : paths) {
            Path copy = new Path(path);
            copy.transform(matrix);
            scaled.add(copy);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < scaled.size(); i++) {
            paint.setColor(colors[Math.min(i, colors.length - 1)]);
            canvas.drawPath(scaled.get(i), paint);
        }
    }
}
