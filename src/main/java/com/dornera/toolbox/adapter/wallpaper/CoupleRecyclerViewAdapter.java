/*
 * Shows a list of WallPagerRowsItemData as rounded thumbnail cards with a formatted number, and
 * reports taps by position to a listener. getItemViewType always returns the item type, so
 * onCreateViewHolder creates a MyViewHolder and onBindViewHolder takes the item branch; the
 * ad-container path runs only for view type 1. setNotify swaps the list and refreshes every row. A
 * listener must be set through setOnItemClick before any tap.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dornera.toolbox.R;
import com.dornera.toolbox.bean.WallPaperData.WallPagerRowsItemData;

import java.util.List;

import app.ui2.NumberFormatter;

public class CoupleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private LayoutInflater layoutInflater;
    private List<WallPagerRowsItemData> list;
    /**
     * Placeholder chosen by position % 3; for example, position 5 uses bg_3.
     */
    private int[] bg = new int[]{R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
    /**
     * View-type ids used by getItemViewType, onCreateViewHolder and onBindViewHolder together.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    private Activity mActivity;
    private OnItemClickListener2 callback;

    public CoupleRecyclerViewAdapter(Context context, List<WallPagerRowsItemData> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        // Throws ClassCastException unless the context is an Activity; the activity is used for
        // the lifecycle checks in onBindViewHolder.
        mActivity = (Activity) context;

    }



    @Override
    public int getItemCount() {
        // Requires a non-null list, because its size is read with no check.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder holder1 = (MyViewHolder) holder;
                // Glide refuses to start a load for a destroyed Activity, so the image load is
                // skipped once the activity is finishing or destroyed.
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    // Loads getThumbUrl() with CenterCrop first and then RoundedCorners(8), so the
                    // crop fills the view before the corners are rounded.
                    Glide.with(context).load(list.get(position).getThumbUrl())
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                            .placeholder(bg[position % 3])
                            .into(holder1.ivPage);
                }


                // The number shown is getHeight() passed through NumberFormatter.formatCount.
                holder1.tvPlayNum.setText(NumberFormatter.formatCount(list.get(position).getHeight()));
                // Each bind replaces the click listener with one that captures the bound position.
                holder1.ivPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(position);
                    }
                });
                break;
            case BANNER_AD_VIEW_TYPE:
                // Removes any child views left in a recycled ad container before it is shown
                // again.
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    ViewGroup adContainerLayout = (ViewGroup) ((AdViewHolder) holder).itemView;
                    if (adContainerLayout.getChildCount() > 0) {
                        adContainerLayout.removeAllViews();
                    }
                }
                break;
        }
    }

    public void setNativeDestroy(){


    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 and any unrecognized type get an ad container holder; only MENU_ITEM_VIEW_TYPE
        // leaves the switch and inflates the item layout.
        switch (viewType) {
            case BANNER_AD_VIEW_TYPE:
                // fall through
            default:
                View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_container_layout, parent, false);
                return new AdViewHolder(bannerLayoutView);
            case MENU_ITEM_VIEW_TYPE:
                // fall through
        }
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couple_layout, parent, false);

        return new MyViewHolder(itemLayoutView);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNotify(List<WallPagerRowsItemData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPage;
        private TextView tvPlayNum;
        private RelativeLayout reWallpaper;

        /**
         * Views are found once when the holder is created and reused on every bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPage = itemView.findViewById(R.id.iv_page);
            tvPlayNum = itemView.findViewById(R.id.tv_num);
            reWallpaper = itemView.findViewById(R.id.re_wallpaper);
        }
    }

    public void setOnItemClick(OnItemClickListener2 callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;

    }
}
