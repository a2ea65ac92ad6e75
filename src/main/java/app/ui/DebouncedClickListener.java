/*
 * Forwards clicks to onSingleClick, dropping those within the interval.
 */
package app.ui;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0;
    public int intervalMillis = 1000;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks don't reset the timer; of clicks at 5000, 5600 and 6100 ms, the first and
        // last pass.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
