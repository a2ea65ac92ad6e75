/*
 * Fills the shared wallpaper grid with high-definition rows. The image address is taken from each
 * item's name and the count from its view count, and taps are forwarded by position.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.content.Context;

import com.dornera.toolbox.bean.WallPaperImageData.WallPagerHdRowsItemData;

import java.util.List;

/** 高清壁纸列表（三列）：图片 + 浏览数，点击进入详情 */
public class RecyclerViewImageAdapter extends WallGridAdapter<WallPagerHdRowsItemData> {
    /**
     * Set via setOnItemClick before the first tap, because clicked calls it without a check.
     */
    private OnItemClickListener callback;

    public RecyclerViewImageAdapter(Context context, List<WallPagerHdRowsItemData> list) {
        super(context, list);
    }

    @Override
    String coverOf(WallPagerHdRowsItemData item) {
        return item.getName();
    }

    @Override
    int countOf(WallPagerHdRowsItemData item) {
        return item.getViewCount();
    }

    @Override
    void clicked(int position) {
        callback.onItemClick(position);
    }

    public void setNativeDestroy() {
    }

    public void setOnItemClick(OnItemClickListener callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
