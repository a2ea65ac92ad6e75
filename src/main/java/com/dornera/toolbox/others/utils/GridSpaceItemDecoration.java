/*
 * Adds gaps between the cells of a grid with a fixed span count, assuming each item fills exactly
 * one column.
 */
package com.dornera.toolbox.others.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.StringDecoder;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mRowSpacing;
    private int mColumnSpacing;
    private final String TAG = StringDecoder.decode("");

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % mSpanCount;

        // Splits each column gap between neighbouring cells. Example with span 3 and gap 30:
        // columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, so every inner gap totals 30
        // and the outer edges get none.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        Log.e(TAG, StringDecoder.decode("") + pos + StringDecoder.decode("") + column + StringDecoder.decode("") + outRect.left + StringDecoder.decode("") + outRect.right);

        // Items after the first row get the row gap above them; first-row items keep a zero top.
        if (pos >= mSpanCount)
            outRect.top = mRowSpacing;
    }
}
