/*
 * Base for the wallpaper grids. It inflates one cell layout, loads the cover with Glide
 * (center-cropped with corners rounded by 8), writes a formatted count beneath it and routes cover
 * taps to the subclass. Subclasses supply only coverOf, countOf and clicked. setNotify swaps the
 * whole list and redraws the rows.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornera.toolbox.R;

import java.util.List;

import app.ui2.NumberFormatter;

/** 壁纸列表（三列）：封面 + 次数，点击进入详情；各列表给出封面地址、次数和点击的去处 */
public abstract class WallGridAdapter<T> extends RecyclerView.Adapter<WallGridAdapter.MyViewHolder> {
    private final Context context;
    private List<T> list;
    /**
     * Placeholder backgrounds are cycled by position. For example, position 4 gives 4 % 3 = 1,
     * which selects bg_2.
     */
    private int[] bg = new int[]{R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
    private Activity mActivity;

    WallGridAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        // The context must be an Activity or this cast throws. The activity is checked before each
        // image load so that no load starts once the screen is going away.
        mActivity = (Activity) context;
    }

    /**
     * Three hooks: the image address for an item, the number for its counter, and what a tap on
     * the cover at a position does.
     */
    abstract String coverOf(T item);

    abstract int countOf(T item);

    abstract void clicked(int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couple_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A finishing or destroyed activity skips only the Glide load; the count text and click
        // listener are still set.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            Glide.with(context).load(coverOf(list.get(position)))
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                    .placeholder(bg[position % 3])
                    .into(holder.ivPage);
        }
        holder.tvPlayNum.setText(NumberFormatter.formatCount(countOf(list.get(position))));
        // The listener captures the position at bind time, and it stays current because setNotify
        // rebinds the rows after a list change.
        holder.ivPage.setOnClickListener(v -> clicked(position));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNotify(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * ivPage is package-visible so that subclasses can add their own listeners to the cover.
         */
        ImageView ivPage;
        private TextView tvPlayNum;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPage = itemView.findViewById(R.id.iv_page);
            tvPlayNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
