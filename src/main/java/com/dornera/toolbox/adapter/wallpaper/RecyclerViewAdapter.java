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
import com.dornera.toolbox.bean.WallPaperData.WallPagerRowsItemData;

import java.util.List;

import app.ui2.NumberFormatter;

/** 视频壁纸列表（三列）：封面 + 播放数，点击进入详情 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private final Context context;
    private List<WallPagerRowsItemData> list;
    private int[] bg = new int[]{R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
    private Activity mActivity;
    private OnItemClickListener callback;

    public RecyclerViewAdapter(Context context, List<WallPagerRowsItemData> list, boolean isDebug) {
        this.context = context;
        this.list = list;
        mActivity = (Activity) context;
    }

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
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            Glide.with(context).load(list.get(position).getThumbUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                    .placeholder(bg[position % 3])
                    .into(holder.ivPage);
        }
        holder.tvPlayNum.setText(NumberFormatter.formatCount(list.get(position).getHeight()));
        holder.ivPage.setOnClickListener(v -> callback.onItemClick(position));
        holder.ivPage.setOnLongClickListener(v -> {
            callback.onItemLongClick(position);
            return true;
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNotify(List<WallPagerRowsItemData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener {
        void onItemLongClick(int position);

        void onItemClick(int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPage;
        private TextView tvPlayNum;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPage = itemView.findViewById(R.id.iv_page);
            tvPlayNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
