/*
 * Builds a horizontal row of tabs from a list of titles, each tab inflated from an item layout
 * holding a title and an underline. populateTabs rebuilds the row and fills three parallel lists,
 * where index i in each list refers to the same tab. setTabsDisplay recolors titles and
 * underlines, finding the selected tab by the tag each title carries. A click runs setTabsDisplay
 * and then notifies the listener. The constructor builds the row from the default one-title array
 * until setTabList supplies real titles.
 */
package com.dornera.toolbox.others.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornera.toolbox.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.crypto.StringDecoder;

public class TabTopAutoLayout extends LinearLayout {

    public Context context;
    public OnTabSelectedListener onTabSelectedListener;
    public CharSequence[] tabTitles = new CharSequence[]{""};
    /**
     * Parallel lists that populateTabs fills and clears together.
     */
    public List<View> tabContainers = new ArrayList<>();
    public List<TextView> tabTitleViews = new ArrayList<>();
    public List<View> tabUnderlines = new ArrayList<>();

    public TabTopAutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        List<String> list = new ArrayList<>();
        populateTabs(Arrays.asList(tabTitles));
    }

    public final void populateTabs(List<CharSequence> tabs) {
        // Old tabs and list entries are dropped, so a repeated call replaces the row rather than
        // appending to it.
        if (getChildCount() > 0) {
            removeAllViewsInLayout();
            tabContainers.clear();
            tabTitleViews.clear();
            tabUnderlines.clear();
        }

        // One LayoutParams instance, centered, is shared by every tab.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        for (int i = 0; i < tabs.size(); i++) {
            // Copy of i that the click listener captures.
            final int tabIndex = i;

            View tabContainer = LayoutInflater.from(context).inflate(R.layout.tab_top_auto_item_layout, this, false);
            RelativeLayout tabLayout = (RelativeLayout) tabContainer.findViewById(R.id.toptabLayout);
            TextView tabTitle = (TextView) tabContainer.findViewById(R.id.top_title);
            tabTitle.setText(tabs.get(i));
            // The tag is a fixed prefix plus the index. setTabsDisplay builds the same string, so
            // a match depends only on the index.
            tabTitle.setTag(StringDecoder.decode("") + i);
            TextView tabUnderline = (TextView) tabContainer.findViewById(R.id.top_underline);
            // measure(0, 0) passes an UNSPECIFIED spec, so each view reports its natural size
            // before the tab is attached.
            tabTitle.measure(0, 0);
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + tabTitle.getMeasuredWidth());
            tabLayout.measure(0, 0);
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + tabLayout.getMeasuredWidth());
            // The underline is sized to the measured width of the tab's RelativeLayout.
            tabUnderline.setWidth(tabLayout.getMeasuredWidth());
            tabContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tab is highlighted first, then the listener gets the zero-based index.
                    setTabsDisplay(tabIndex);
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onTabSelected(tabIndex);
                    }
                }
            });
            addView(tabContainer, lp);
            tabContainers.add(tabContainer);
            tabTitleViews.add(tabTitle);
            tabUnderlines.add(tabUnderline);
        }

    }

    /**
     * Reads the lists, so it needs populateTabs to have run. A pos outside 0 to size - 1 matches
     * no tag and leaves every tab in the normal colors. populateTabs itself does not call this.
     */
    public void setTabsDisplay(int pos) {
        int size = tabTitleViews.size();
        for (int i = 0; i < size; i++) {
            TextView titleView = tabTitleViews.get(i);
            View underlineView = tabUnderlines.get(i);
            if (titleView.getTag().equals(StringDecoder.decode("") + pos)) {
                titleView.setTextColor(getResources().getColor(R.color.tab_text_selected_top));
                underlineView.setBackgroundColor(getResources().getColor(R.color.tab_auto_selected_top));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.gnt_gray));
                underlineView.setBackgroundColor(getResources().getColor(R.color.tab_auto_normal_top));
            }
        }

    }

    /**
     * 设置标签列表
     */
    public void setTabList(List<CharSequence> tabTitles) {
        // Rebuilds every tab from the new titles. The previous selection highlight is not
        // reapplied.
        populateTabs(tabTitles);
    }

    public void setOnTopTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        // Holds a single listener. Null is allowed, because the click handler checks for it.
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }


}
