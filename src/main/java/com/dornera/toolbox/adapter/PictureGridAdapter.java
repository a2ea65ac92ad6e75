/*
 * Loads each image address into a grid cell with Glide, scoped to the given activity. When
 * saveOnTap is true, tapping a cell opens the download dialog to save that image into an app-named
 * folder under the pictures directory.
 */
package com.dornera.toolbox.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornera.toolbox.R;

import java.util.List;

import app.util.UpdateUtils;

/** 图片网格（头像、表情包、图集）：按地址显示图片，saveOnTap 时点一下用下载对话框保存 */
public class PictureGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<String> images;
    /**
     * Fixed at construction; false gives a view-only grid with no click listeners.
     */
    private final boolean saveOnTap;

    public PictureGridAdapter(Activity activity, List<String> images, boolean saveOnTap) {
        this.activity = activity;
        this.images = images;
        this.saveOnTap = saveOnTap;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_picture_grid must be an ImageView, because onBindViewHolder casts
        // itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = images.get(position);
        Glide.with(activity).load(url).into((ImageView) holder.itemView);
        if (saveOnTap) {
            // The address is passed as both the second and third arguments. The file name is the
            // URL's last path segment (for example, .../a/b.jpg gives b.jpg), and the folder is
            // /Pictures/<app name>/.
            holder.itemView.setOnClickListener(view -> UpdateUtils.showDownloadDialog(activity, activity.getString(R.string.下载), url, url,
                    "/" + Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name) + "/", Uri.parse(url).getLastPathSegment()));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
