/*
 * Grid layout manager that runs the normal grid layout pass but catches any
 * IndexOutOfBoundsException raised during it, logging the error instead of letting it propagate.
 */
package com.dornera.toolbox.others.rewriteview;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局管理器：刷新时列表被整体替换（setNotify）而 RecyclerView 仍在布局旧数据时，
 * 吞掉 RecyclerView 抛出的 IndexOutOfBoundsException，下一次布局按新数据进行。
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the grid layout
            // pass still propagates to the caller.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentGridLayout", "inconsistency detected", e);
        }
    }
}
