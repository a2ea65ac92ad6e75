/*
 * Flow layout. setAdapter replaces all children with views the adapter creates. onMeasure
 * simulates the row wrapping to size the group, and onLayout repeats the same wrapping to place
 * children. Both passes skip GONE children and start a new row only when the current row already
 * holds a child, so changing the wrap rule in one pass alone would place children outside the
 * measured size.
 */
package com.dornera.toolbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.view.ViewListAdapter;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行；条目由 ViewListAdapter 造出。
 */
public class AutoFlowLayout extends ViewGroup {

    private ViewListAdapter adapter;

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ViewListAdapter adapter) {
        this.adapter = adapter;
        // Existing children are removed before the new ones are added, so calling setAdapter again
        // does not duplicate items.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createItemView(i));
        }
    }

    public ViewListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no row limit, so all children go on one row.
        int limit = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The lineWidth > 0 check puts a child wider than the limit on its own row rather than
            // after an empty row. With a limit of 300, widths 120, 120 and 120 give rows of 240
            // and 120.
            if (lineWidth > 0 && lineWidth + w > limit) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is not folded in inside the loop, so it is compared here before horizontal
        // padding is added.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the result at an AT_MOST size and uses the spec's size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content in this view's own coordinates; since x starts at paddingLeft,
        // this matches the measure pass's limit of width minus both paddings.
        int limit = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > limit) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Children are top-aligned in their row; a shorter child is not centred against the
            // tallest one.
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
