/*
 * Fills the shared three-column wallpaper grid with video wallpaper rows. The cover comes from
 * thumbUrl and the count from the item's height value. Taps and long presses on a cover are
 * forwarded by position to one listener.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dornera.toolbox.bean.WallPaperData.WallPagerRowsItemData;

import java.util.List;

/** 视频壁纸列表（三列）：封面 + 播放数，点击进入详情，长按另有处理 */
public class RecyclerViewAdapter extends WallGridAdapter<WallPagerRowsItemData> {
    /**
     * Must be set through setOnItemClick before the user taps or long-presses a cover, because
     * both handlers call it directly.
     */
    private OnItemClickListener callback;

    public RecyclerViewAdapter(Context context, List<WallPagerRowsItemData> list, boolean isDebug) {
        super(context, list);
    }

    @Override
    String coverOf(WallPagerRowsItemData item) {
        return item.getThumbUrl();
    }

    @Override
    int countOf(WallPagerRowsItemData item) {
        return item.getHeight();
    }

    @Override
    void clicked(int position) {
        callback.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        // Added after the base binding so the cover carries both listeners. Returning true
        // consumes the long press, so the tap handler does not also fire.
        holder.ivPage.setOnLongClickListener(v -> {
            callback.onItemLongClick(position);
            return true;
        });
    }

    public void setOnItemClick(OnItemClickListener callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener {
        void onItemLongClick(int position);

        void onItemClick(int position);
    }
}
