/*
 * Builds ViewPager pages for parallax wallpapers, where each item's name is split into three image
 * URLs. Each URL is loaded into one of three stacked ImageView layers, and each layer gets its own
 * ParallelViewHelper with a depth and is started. Page views are pooled and reused, preloading and
 * cancelling through CacheManager2 use the item name as the key, and category labels are bound
 * much as in ShowImageAdapter. Every label click starts WallpaperParallaxActivity.
 */
package com.dornera.toolbox.adapter.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Log;
import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.WallpaperParallaxActivity;
import com.dornera.toolbox.bean.WallPaperParallaxData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import app.cache.CacheManager2;

import parallax.ParallelViewHelper;

public class ThreeDAdapter extends PagerAdapter {

    /**
     * getCount tolerates null, but destroyItem and instantiateItem index into this list directly,
     * so it must be non-null while pages exist.
     */
    private List<WallPaperParallaxData.WallPagerLiveRowsItemData> mImagesBeans;
    private Context mContext;
    /**
     * Views detached in destroyItem are kept here and reused first-in first-out by
     * instantiateItem. The pool has no size limit.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * These are overwritten on every instantiateItem call, so they refer only to the helpers of
     * the most recently bound page.
     */
    private ParallelViewHelper parallelViewHelper1,parallelViewHelper2,parallelViewHelper3;
    private HashMap<Integer, String> mFirstCategoryName;
    private HashMap<Integer, String> mSecondCategoryName;

    public ThreeDAdapter(List<WallPaperParallaxData.WallPagerLiveRowsItemData> imagesBeans, Context context , HashMap<Integer, String> mFirstCategoryName, HashMap<Integer, String> mSecondCategoryName) {
        mImagesBeans = imagesBeans;
        mContext = context;
        this.mFirstCategoryName=mFirstCategoryName;
        this.mSecondCategoryName=mSecondCategoryName;
    }


    @Override
    public int getCount() {
        return mImagesBeans == null ? 0 : mImagesBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own view because instantiateItem returns the view.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The item is looked up again by position so the cache request started in instantiateItem
        // is cancelled with the same name key.
        WallPaperParallaxData.WallPagerLiveRowsItemData itemData = mImagesBeans.get(position);

        CacheManager2.getInstance(container.getContext())
                .cancel(itemData.getName());
        mViewPool.add(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Context context = container.getContext();
        View view = null;
        // A pooled view brings back its ParallaxHolder through the tag set in the holder
        // constructor.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }

        final ParallaxHolder holder;
        if (view == null) {
            // The view is inflated unattached because it is added to the container explicitly at
            // the end of this method.
            view = LayoutInflater.from(context).inflate(R.layout.layout_live_controller, container, false);
            holder = new ParallaxHolder(view);
        } else {
            holder = (ParallaxHolder) view.getTag();
        }

        final WallPaperParallaxData.WallPagerLiveRowsItemData item = mImagesBeans.get(position);

        // The whole unsplit name is the cache key, matching the cancel call in destroyItem.
        CacheManager2.getInstance(context)
                .preload(item.getName(),position);

        Log.e(StringDecoder.decode(""),item.getName());
        // Glide loads asynchronously, so t2 minus t1 covers only starting the three requests, not
        // downloading the images.
        long t1=System.currentTimeMillis();
        // The name must split into at least three parts, or reading index 1 or 2 throws
        // ArrayIndexOutOfBoundsException. Any parts past the third are ignored.
        String imgUrls[] = item.getName().split(StringDecoder.decode(""));

        String  imgUrl1 = imgUrls[0];
        String imgUrl2 = imgUrls[1];
        String imgUrl3 = imgUrls[2];

        // The first part goes to layer1, the second to layer2 and the third to layer3, each with a
        // transparent placeholder that clears the recycled image.
        Glide.with(context).load(imgUrl1).placeholder(android.R.color.transparent).into(holder.layer1);
        Glide.with(context).load(imgUrl2).placeholder(android.R.color.transparent).into(holder.layer2);
        Glide.with(context).load(imgUrl3).placeholder(android.R.color.transparent).into(holder.layer3);
        long t2  = System.currentTimeMillis();

        Log.e(StringDecoder.decode(""),(t2-t1)+"");

        //分层图到此即可
        parallelViewHelper1 = new ParallelViewHelper(mContext, holder.layer1);
        // New helpers are created on every bind, including on recycled views that had helpers from
        // an earlier page.
        parallelViewHelper2 = new ParallelViewHelper(mContext, holder.layer2);
        parallelViewHelper3 = new ParallelViewHelper(mContext, holder.layer3);
        //指定深度
        parallelViewHelper1.setDepth(-0.05f);
        // Each layer gets a different depth: layer1 uses -0.05, layer2 uses -0.04 and layer3 uses
        // -0.03.
        parallelViewHelper2.setDepth(-0.04f);
        parallelViewHelper3.setDepth(-0.03f);
        // start is called only after each helper's depth has been set.
        parallelViewHelper1.start();
        parallelViewHelper2.start();
        parallelViewHelper3.start();


        // String.valueOf never returns null, so this branch is skipped only when the result is
        // empty.
        String firstTitle = String.valueOf(item.getKind());
        if (firstTitle != null && !firstTitle.isEmpty()) {
            // The label is shown only for a non-empty lookup result. setText runs either way, so a
            // null result leaves the hidden label blank.
            final String firstTitleName = mFirstCategoryName.get(firstTitle);
            if (firstTitleName != null && !firstTitleName.isEmpty()) {
                holder.firstTitle.setVisibility(View.VISIBLE);
            } else {
                holder.firstTitle.setVisibility(View.GONE);
            }
            holder.firstTitle.setText(firstTitleName);

            // The listener captures this item and the looked-up name, and starts the parallax list
            // with type 1 and source 3.
            holder.firstTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WallpaperParallaxActivity.class);
                    /**
                     * 类型 主题 1  二级分类 2
                     */
                    intent.putExtra(AppConstants.KEY_TYPE, 1);
                    /**
                     * 传递一级分类id
                     */
                    intent.putExtra(AppConstants.KEY_CATEGORY_ID, item.getKind());
                    /**
                     * 传递一级分类名字
                     */
                    intent.putExtra(AppConstants.KEY_CATEGORY_NAME, firstTitleName);
                    intent.putExtra(AppConstants.KEY_SOURCE, 3);
                    ActivityUtils.startActivity(intent);
                }
            });
        } else {
            holder.firstTitle.setVisibility(View.GONE);
        }


        // The author holds one or more parts that are parsed as second-level category ids, and
        // only the first two are used. A null author hides both labels.
        String secondTitle = item.getAuthor();
        if (secondTitle != null) {
            final String[] split = secondTitle.split(StringDecoder.decode(""));
            if (split.length == 1) {
                final String secondTitle1Name = mSecondCategoryName.get(split[0]);
                if (secondTitle1Name != null && !secondTitle1Name.isEmpty()) {
                    holder.secondTitle1.setVisibility(View.VISIBLE);
                } else {
                    holder.secondTitle1.setVisibility(View.GONE);
                }
                // With one part, secondTitle2 is hidden explicitly so a recycled view does not
                // keep a label from its previous page.
                holder.secondTitle2.setVisibility(View.GONE);
                holder.secondTitle1.setText(secondTitle1Name);
                holder.secondTitle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallpaperParallaxActivity.class);
                        /**
                         * 类型 主题 1  二级分类 2
                         */
                        intent.putExtra(AppConstants.KEY_TYPE, 2);
                        /**
                         * 传递二级分类id
                         */
                        intent.putExtra(AppConstants.KEY_CATEGORY_ID, Integer.parseInt(split[0]));
                        /**
                         * 传递二级分类名字
                         */
                        intent.putExtra(AppConstants.KEY_CATEGORY_NAME, secondTitle1Name);
                        intent.putExtra(AppConstants.KEY_SOURCE, 3);
                        ActivityUtils.startActivity(intent);
                    }
                });
            } else if (split.length > 1) {
                final String secondTitle1Name = mSecondCategoryName.get(split[0]);
                holder.secondTitle1.setVisibility(View.VISIBLE);
                holder.secondTitle1.setText(secondTitle1Name);
                holder.secondTitle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallpaperParallaxActivity.class);
                        /**
                         * 类型 主题 1  二级分类 2
                         */
                        intent.putExtra(AppConstants.KEY_TYPE, 2);
                        /**
                         * 传递二级分类id
                         */
                        intent.putExtra(AppConstants.KEY_CATEGORY_ID, Integer.parseInt(split[0]));
                        /**
                         * 传递二级分类名字
                         */
                        intent.putExtra(AppConstants.KEY_CATEGORY_NAME, secondTitle1Name);
                        intent.putExtra(AppConstants.KEY_SOURCE, 3);
                        ActivityUtils.startActivity(intent);
                    }
                });

                final String secondTitle2Name = mSecondCategoryName.get(split[1]);
                if (secondTitle2Name != null && !secondTitle2Name.isEmpty()) {
                    holder.secondTitle2.setVisibility(View.VISIBLE);
                } else {
                    holder.secondTitle2.setVisibility(View.GONE);
                }
                holder.secondTitle2.setText(secondTitle2Name);
                holder.secondTitle2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallpaperParallaxActivity.class);
                        /**
                         * 类型 主题 1  二级分类 2
                         */
                        intent.putExtra(AppConstants.KEY_TYPE, 2);
                        /**
                         * 传递二级分类id
                         */
                        intent.putExtra(AppConstants.KEY_CATEGORY_ID, Integer.parseInt(split[1]));
                        /**
                         * 传递二级分类名字
                         */
                        intent.putExtra(AppConstants.KEY_CATEGORY_NAME, secondTitle2Name);
                        intent.putExtra(AppConstants.KEY_SOURCE, 3);
                        ActivityUtils.startActivity(intent);
                    }
                });
            }
        } else {
            holder.secondTitle1.setVisibility(View.GONE);
            holder.secondTitle2.setVisibility(View.GONE);
        }

        // The page view records its index in its holder, so later code can tell which item the
        // view shows.
        holder.position = position;
        // The view is returned as the page key to match isViewFromObject's identity check.
        container.addView(view);
        return view;
    }


    /**
     * Looks up the label and layer views once per inflated view and attaches itself as the tag, so
     * pooled views skip findViewById on reuse.
     */
    public static class ParallaxHolder {

        public TextView firstTitle;  //一级分类
        public TextView secondTitle1; //二级1分类
        public TextView secondTitle2;//二级2分类
        public ImageView layer3; //第三层
        public ImageView layer2; //第二层
        public ImageView layer1; //第一层
        public int position; //选中位置

        public ParallaxHolder(View itemView) {
            firstTitle = itemView.findViewById(R.id.tv_first_title);
            secondTitle1 = itemView.findViewById(R.id.tv_second_title_1);
            secondTitle2 = itemView.findViewById(R.id.tv_second_title_2);
            layer1 = itemView.findViewById(R.id.lay1);
            layer2 = itemView.findViewById(R.id.lay2);
            layer3 = itemView.findViewById(R.id.lay3);
            FrameLayout container = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }

}
