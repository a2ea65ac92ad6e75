/*
 * Feeds a ViewPager with one page per wallpaper video item, binding a thumbnail, category title
 * links and a remark line on each page. instantiateItem builds a page and destroyItem hands it
 * back: destroyItem removes the view from the container and parks it in mViewPool, and the next
 * instantiateItem takes the oldest parked view and recovers its ViewHolder from the view tag
 * instead of inflating again. Each built page asks the shared CacheManager2 to preload the item's
 * URL, and destroyItem cancels the preload for the same position, so the two calls stay paired.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.WallpaperVideoActivity;
import com.dornera.toolbox.bean.WallPaperData;
import com.dornera.toolbox.others.utils.widget.TikTokView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import app.cache.CacheManager2;

public class VideoAdapter extends PagerAdapter {
    /**
     * Backing list indexed by pager position; a null list yields zero pages, but instantiateItem
     * and destroyItem index it directly, so it must cover every position the pager asks for.
     */
    private List<WallPaperData.WallPagerRowsItemData> mVideoBeans;
    private Context mContext; // 上下文
    /**
     * Lookup tables for category titles, read with keys derived from each item's width and upload
     * date fields.
     */
    private HashMap<Integer, String> mFirstCategoryName;
    private HashMap<Integer, String> mSecondCategoryName;
    /**
     * Detached page views waiting for reuse; only destroyItem fills it and only instantiateItem
     * drains it, from the front.
     */
    private List<View> mViewPool = new ArrayList<>(); // 回收池
    private VideoAdapter.OnItemClickListener2 callback;
    /**
     * Decides whether instantiateItem wires up the remark editor; the constructor assigns false.
     */
    private Boolean isDebug;

    public VideoAdapter(List<WallPaperData.WallPagerRowsItemData> videoBeans, Context context, Boolean ifDebug, HashMap<Integer, String> firstCategoryName, HashMap<Integer, String> secondCategoryName) {
        mVideoBeans = videoBeans;
        this.mContext = context;
        this.mFirstCategoryName = firstCategoryName;
        this.mSecondCategoryName = secondCategoryName;
        isDebug = false;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns, so an identity
        // comparison is enough.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        // 缓存的View (回收池)
        View itemView = null;

        // 尝试从回收池获取View
        if (mViewPool.size() > 0) {
            // 取当前的 第 0 个
            itemView = mViewPool.get(0);
            // 从回收池移除
            mViewPool.remove(0);
        }

        ViewHolder holder;

        // A pooled view already carries its ViewHolder as its tag, set in the ViewHolder
        // constructor, so only fresh inflations build a holder; inflating with attachToRoot false
        // defers adding to the container until the end of this method.
        if (itemView == null) {
            // 新建View
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_wallpaper_video, container, false);
            // 创建View的同时创建ViewHolder
            holder = new ViewHolder(itemView);
        } else {
            // 回收后重新利用
            holder = (ViewHolder) itemView.getTag();
        }

        // A reused view keeps the visibility, text and listeners the previous item set, which is
        // why the branches below set title visibility explicitly.
        WallPaperData.WallPagerRowsItemData videoData = mVideoBeans.get(position);

        // bind data
        Glide.with(context).load(videoData.getThumbUrl())
                .placeholder(android.R.color.transparent)
                .into(holder.thumbImage);

        // 预缓存视频
        CacheManager2 manager2 = CacheManager2.getInstance(context);
        // The item name is the cache key, and destroyItem passes the same value to cancel.
        String url = videoData.getItemName();
        manager2.preload(url, position);

        // 添加点击事件
        String[] link5 = new String[1];

        final WallPaperData.WallPagerRowsItemData data = videoData;

        // String.valueOf never yields null, so the first half of the check always holds; a width
        // of 7, for example, becomes the key "7".
        link5[0] = String.valueOf(data.getWidth());
        if ((link5[0] != null) && !link5[0].isEmpty()) {
            // The looked-up name may be null; the view is then hidden, and setText(null) leaves it
            // blank.
            final String categoryName = mFirstCategoryName.get(link5[0]);

            if ((categoryName != null) && !categoryName.isEmpty()) {
                holder.firstTitleView.setVisibility(View.VISIBLE);
            }else {
                holder.firstTitleView.setVisibility(View.GONE);
            }
            holder.firstTitleView.setText(categoryName);
            // The listener captures data and categoryName as finals, so each rebinding installs a
            // fresh listener with its own item's id and title.
            holder.firstTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WallpaperVideoActivity.class);
                    intent.putExtra(AppConstants.EXTRA_TYPE, 1);
                    intent.putExtra(AppConstants.EXTRA_ID, data.getWidth());
                    intent.putExtra(AppConstants.EXTRA_NAME, categoryName);
                    intent.putExtra(AppConstants.EXTRA_MODE, 3);
                    ActivityUtils.startActivity(intent);
                }
            });
        } else {
            holder.firstTitleView.setVisibility(View.GONE);
        }

        // The upload date value is split here on a decoded delimiter into category keys; only the
        // first two parts are used, and each part is parsed as an int when its title is tapped.
        String link6 = data.getUploadDate();
        if (link6 != null){
            String[] link7 = link6.split(StringDecoder.decode("Xw=="));

            // One key: only the first second-level title can show, and the second is hidden.
            if (link7.length == 1) {
                final String[] link8 = link7;

                final String categoryName = mSecondCategoryName.get(link7[0]);

                if ((categoryName != null) && !categoryName.isEmpty()) {
                    holder.secondTitleView1.setVisibility(View.VISIBLE);
                }else {
                    holder.secondTitleView1.setVisibility(View.GONE);
                }
                holder.secondTitleView2.setVisibility(View.GONE);

                holder.secondTitleView1.setText(categoryName);
                holder.secondTitleView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallpaperVideoActivity.class);
                        intent.putExtra(AppConstants.EXTRA_TYPE, 2);
                        // Integer.parseInt throws NumberFormatException if the key is not a plain
                        // integer, so keys reaching this listener must be numeric.
                        intent.putExtra(AppConstants.EXTRA_ID, Integer.parseInt(link8[0]));
                        intent.putExtra(AppConstants.EXTRA_NAME, categoryName);
                        intent.putExtra(AppConstants.EXTRA_MODE, 3);
                        ActivityUtils.startActivity(intent);
                    }
                });
            } else if (link7.length > 1) {
                final String[] link9 = link7;
                final String categoryName1 = mSecondCategoryName.get(link7[0]);
                holder.secondTitleView1.setVisibility(View.VISIBLE);
                holder.secondTitleView1.setText(categoryName1);
                holder.secondTitleView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallpaperVideoActivity.class);
                        intent.putExtra(AppConstants.EXTRA_TYPE, 2);
                        intent.putExtra(AppConstants.EXTRA_ID, Integer.parseInt(link9[0]));
                        intent.putExtra(AppConstants.EXTRA_NAME, categoryName1);
                        intent.putExtra(AppConstants.EXTRA_MODE, 3);
                        ActivityUtils.startActivity(intent);
                    }
                });
                final String categoryName2 = mSecondCategoryName.get(link7[1]);
                if ((categoryName2 != null) && !categoryName2.isEmpty()) {
                    holder.secondTitleView2.setVisibility(View.VISIBLE);
                }else {
                    holder.secondTitleView2.setVisibility(View.GONE);
                }
                holder.secondTitleView2.setText(categoryName2);
                holder.secondTitleView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallpaperVideoActivity.class);
                        intent.putExtra(AppConstants.EXTRA_TYPE, 2);
                        intent.putExtra(AppConstants.EXTRA_ID, Integer.parseInt(link9[1]));
                        intent.putExtra(AppConstants.EXTRA_NAME, categoryName2);
                        intent.putExtra(AppConstants.EXTRA_MODE, 3);
                        ActivityUtils.startActivity(intent);
                    }
                });
            }
        } else {
            // With no upload date value, both second-level titles are hidden.
            holder.secondTitleView1.setVisibility(View.GONE);
            holder.secondTitleView2.setVisibility(View.GONE);
        }

        // In debug mode the remark button reports this page's position and the trimmed edit text
        // to the registered callback.
        if(isDebug) {
            String authorText = data.getAuthor();
            holder.remarkEdit.setText(authorText == null ? "" : authorText);
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClick must have been called before the button is tapped, because
                    // callback is read here without a check.
                    callback.onItemClick(position, holder.remarkEdit.getText().toString().trim());
                }
            });
        }

        // The remark line combines author and item id between decoded separator strings, whatever
        // the debug setting.
        holder.remarkText.setText(data.getAuthor() + StringDecoder.decode("Ww==") + data.getItemId() + StringDecoder.decode("Wg=="));

        // Records which position this holder shows; the holder outlives the page when its view is
        // pooled.
        holder.position = position;

        // PagerAdapter expects instantiateItem to add its view to the container before returning
        // it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        View itemView = (View) object;
        // Detaching first leaves the pooled view without a parent, so a later instantiateItem can
        // add it to the container again.
        container.removeView(itemView);

        // 将缓存的View加到回收池
        WallPaperData.WallPagerRowsItemData videoData = mVideoBeans.get(position);
        // 当页面销毁时，取消当前缓存
        CacheManager2.getInstance(container.getContext())
                .cancel(videoData.getItemName());

        // Reuse takes index 0, so pooled views come back oldest first; the pool grows only by
        // pages the pager has destroyed.
        mViewPool.add(itemView);
    }

    /**
     * Replaces any earlier callback; only one listener is held.
     */
    public void setOnItemClick(VideoAdapter.OnItemClickListener2 callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, String remark);
    }

    /**
     * Caches the child views of one page; built once per inflated view and stored as its tag, so
     * pooled views skip the lookups.
     */
    public class ViewHolder {
        public TikTokView tiktokView;
        public TextView firstTitleView;
        public TextView secondTitleView1;
        public TextView secondTitleView2;
        public ImageView thumbImage;
        public FrameLayout container;
        public LinearLayout remarkLayout;
        public Button remarkButton;
        public EditText remarkEdit;
        public TextView remarkText;
        public int position;

        public ViewHolder(View itemView) {
            tiktokView = itemView.findViewById(R.id.tiktok_View);
            // The titles and thumbnail are found inside the TikTokView child, while the remark
            // views come from the page root.
            firstTitleView = (TextView)tiktokView.findViewById(R.id.tv_first_title);
            secondTitleView1 = (TextView)tiktokView.findViewById(R.id.tv_second_title_1);
            secondTitleView2 = (TextView)tiktokView.findViewById(R.id.tv_second_title_2);

            thumbImage = tiktokView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            remarkLayout = itemView.findViewById(R.id.ll_remark);
            remarkButton = itemView.findViewById(R.id.bt_remark);
            remarkEdit = itemView.findViewById(R.id.et_remark);
            remarkText = itemView.findViewById(R.id.tv_remark);

            // Storing the holder as the tag is what lets instantiateItem recover it from a pooled
            // view.
            itemView.setTag(this);
        }
    }
}
