/*
 * Scroller whose startScroll calls all use one duration fixed at construction.
 */
package app.ui;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    public int duration = 800;//滚动的时间

    public DurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The caller's duration argument is ignored, so both overloads use the same fixed time.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
