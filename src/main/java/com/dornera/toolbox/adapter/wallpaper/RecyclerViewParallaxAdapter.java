/*
 * Fills the shared wallpaper grid with parallax rows, using each item's cover address and view
 * count, and passes taps by position to the registered listener.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.content.Context;

import com.dornera.toolbox.bean.WallPaperParallaxData.WallPagerLiveRowsItemData;

import java.util.List;

/** 视差壁纸列表（三列）：封面 + 浏览数，点击进入详情 */
public class RecyclerViewParallaxAdapter extends WallGridAdapter<WallPagerLiveRowsItemData> {
    /**
     * Needs setOnItemClick before any tap, because clicked uses it directly.
     */
    private OnItemClickListener callback;

    public RecyclerViewParallaxAdapter(Context context, List<WallPagerLiveRowsItemData> list) {
        super(context, list);
    }

    @Override
    String coverOf(WallPagerLiveRowsItemData item) {
        return item.getCover();
    }

    @Override
    int countOf(WallPagerLiveRowsItemData item) {
        return item.getViewCount();
    }

    @Override
    void clicked(int position) {
        callback.onItemClick(position);
    }

    public void setOnItemClick(OnItemClickListener callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
