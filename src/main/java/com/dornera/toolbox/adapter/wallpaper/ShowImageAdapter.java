/*
 * Builds the ViewPager pages for a list of wallpaper items and recycles page views through a
 * simple pool. instantiateItem reuses a pooled view, or inflates one whose ShowImageHolder is
 * stored as its tag. It then asks CacheManager2 to preload the item's name at its position, loads
 * that name into the big image with Glide, and binds up to three category labels whose clicks
 * start category activities. destroyItem detaches the view, calls CacheManager2 cancel with the
 * same name and returns the view to the pool. The remark editor is bound only when isDebug is set,
 * and its submissions go to the RemarkCallback given to setOnItemClick.
 */
package com.dornera.toolbox.adapter.wallpaper;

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
import com.google.android.exoplayer2.util.Log;
import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.WallPaperImageActivity;
import com.dornera.toolbox.activity.wallpaper.WallpaperVideoActivity;
import com.dornera.toolbox.bean.WallPaperImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;

import app.config.AppConstants;

import app.cache.CacheManager2;

public class ShowImageAdapter extends PagerAdapter {

    /**
     * getCount treats a null list as zero pages, but destroyItem and instantiateItem index into it
     * directly, so the list must be non-null and still hold each position the pager asks for.
     */
    private List<WallPaperImageData.WallPagerHdRowsItemData> mImagesBeans;
    private Context mContext;
    /**
     * Views that destroyItem detaches wait here until instantiateItem takes them again. The pool
     * has no size limit and is used first-in first-out through get(0) and remove(0).
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Decides whether instantiateItem binds the remark editor and its submit button.
     */
    private boolean isDebug;
    /**
     * The remark button's click handler calls this without a null check, so it must be set through
     * setOnItemClick before a remark can be submitted.
     */
    private RemarkCallback callback;
    /**
     * Maps from category id to display name. The constructor stores the caller's map references,
     * so later changes the caller makes are visible here.
     */
    private HashMap<Integer, String> mFirstCategoryName;
    private HashMap<Integer, String> mSecondCategoryName;

    public ShowImageAdapter(List<WallPaperImageData.WallPagerHdRowsItemData> imagesBeans, Context context, boolean isDebug, HashMap<Integer, String> mFirstCategoryName, HashMap<Integer, String> mSecondCategoryName) {
        mImagesBeans = imagesBeans;
        mContext = context;
        this.mFirstCategoryName = mFirstCategoryName;
        this.mSecondCategoryName = mSecondCategoryName;
        this.isDebug=false;
    }


    @Override
    public int getCount() {
        return mImagesBeans == null ? 0 : mImagesBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object for each page is the page view itself, because instantiateItem returns
        // the view, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem returned for this position.
        View view = (View) object;
        container.removeView(view);
        // The item is looked up again by position so that the cache request started in
        // instantiateItem can be cancelled by the same name key.
        WallPaperImageData.WallPagerHdRowsItemData itemData = mImagesBeans.get(position);
        CacheManager2.getInstance(container.getContext())
                .cancel(itemData.getName());
        // The view has already been removed from the container, so a later instantiateItem can
        // attach it again without it having two parents.
        mViewPool.add(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Context context = container.getContext();
        View view = null;
        // Pooled views already carry their holder as a tag, set in the ShowImageHolder
        // constructor, so reuse skips inflation and findViewById.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }

        final ShowImageHolder holder;
        if (view == null) {
            // The view is inflated with attachToRoot false because it is added to the container
            // explicitly at the end of this method.
            view = LayoutInflater.from(context).inflate(R.layout.item_image_show, container, false);
            holder = new ShowImageHolder(view);
        } else {
            // A recycled view keeps the text, visibility and listeners of its previous page. That
            // is why every label branch below sets visibility and listeners again.
            holder = (ShowImageHolder) view.getTag();
        }

        final WallPaperImageData.WallPagerHdRowsItemData item = mImagesBeans.get(position);


        // Preload is keyed by the item name and given the page position. destroyItem cancels by
        // the same name when the page leaves.
        CacheManager2.getInstance(context)
                .preload(item.getName(),position);

        Log.e(StringDecoder.decode(""),item.getName());

        // The transparent placeholder replaces whatever image the recycled ImageView last showed
        // while the new load is in progress.
        Glide.with(context).load(item.getName()).placeholder(android.R.color.transparent)
                .into(holder.thumb);

        // String.valueOf never returns null, so the null check always passes, and the else branch
        // hides the label only if the result is empty.
        String firstTitle = String.valueOf(item.getKind());
        if (firstTitle != null && !firstTitle.isEmpty()) {
            // The label is visible only when the lookup yields a non-empty name. setText runs
            // either way, so a null result leaves the hidden label empty.
            final String firstTitleName = mFirstCategoryName.get(firstTitle);
            if (firstTitleName != null && !firstTitleName.isEmpty()) {
                holder.firstTitle.setVisibility(View.VISIBLE);
            } else {
                holder.firstTitle.setVisibility(View.GONE);
            }
            holder.firstTitle.setText(firstTitleName);

            // The listener captures this item and the name it looked up. It starts the category
            // screen with type 1 and source 3.
            holder.firstTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WallPaperImageActivity.class);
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


        // A null author hides both second-level labels. Otherwise the author is split into parts,
        // and the first two parts are treated as numeric second-level category ids. Any further
        // parts are ignored.
        String secondTitle = item.getAuthor();
        if (secondTitle != null) {
            final String[] split = secondTitle.split(StringDecoder.decode(""));
            // With a single part, only secondTitle1 can show, and secondTitle2 is hidden
            // explicitly because a recycled view may have shown it.
            if (split.length == 1) {
                final String secondTitle1Name = mSecondCategoryName.get(split[0]);
                if (secondTitle1Name != null && !secondTitle1Name.isEmpty()) {
                    holder.secondTitle1.setVisibility(View.VISIBLE);
                } else {
                    holder.secondTitle1.setVisibility(View.GONE);
                }
                holder.secondTitle2.setVisibility(View.GONE);
                holder.secondTitle1.setText(secondTitle1Name);
                // Integer.parseInt runs when the label is clicked, so a non-numeric part binds
                // without error and throws NumberFormatException only on the click.
                holder.secondTitle1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, WallPaperImageActivity.class);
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
                        intent.setClass(mContext, WallpaperVideoActivity.class);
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

                // The second label follows the same rule as the single-part case: it is visible
                // only when the lookup yields a non-empty name.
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
                        intent.setClass(mContext, WallpaperVideoActivity.class);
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

        // The editor is prefilled with the subtitle, or empty when the subtitle is null.
        // Submitting passes this page's position and the trimmed text to the callback.
        if (isDebug) {
            holder.remarkEdit.setText(item.getSubtitle() == null ? "" : item.getSubtitle());
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRemarkSubmit(position, holder.remarkEdit.getText().toString().trim());
                }
            });
        }
        // The subtitle and item id are joined with decoded strings. A null subtitle is
        // concatenated as the text "null", because only the editor guards against null.
        String remark = item.getSubtitle() + StringDecoder.decode("") + item.getItemId() + StringDecoder.decode("");
        holder.remarkText.setText(remark);
        // The page view records its index in its holder, so later code can tell which item the
        // view shows.
        holder.position = position;
        // Adding the view and returning it as the key pairs with isViewFromObject's identity
        // check.
        container.addView(view);
        return view;
    }


    /**
     * Looks up the child views once per inflated view and attaches itself as the view's tag, so
     * instantiateItem can recover it from pooled views.
     */
    public static class ShowImageHolder {

        public TextView firstTitle;  //一级分类
        public TextView secondTitle1; //二级1分类
        public TextView secondTitle2;//二级2分类
        public ImageView thumb; //主界面大图
        public int position; //选中位置
        public LinearLayout remarkLayout;//备注布局
        public Button remarkButton;//提交按钮
        public EditText remarkEdit;//输入编辑框
        public TextView remarkText;//已保存备注

        public ShowImageHolder(View itemView) {
            firstTitle = itemView.findViewById(R.id.tv_first_title);
            secondTitle1 = itemView.findViewById(R.id.tv_second_title_1);
            secondTitle2 = itemView.findViewById(R.id.tv_second_title_2);
            thumb = itemView.findViewById(R.id.iv_thumb);
            FrameLayout container = itemView.findViewById(R.id.container);
            remarkLayout = itemView.findViewById(R.id.ll_remark);
            remarkButton = itemView.findViewById(R.id.bt_remark);
            remarkEdit = itemView.findViewById(R.id.et_remark);
            remarkText = itemView.findViewById(R.id.tv_remark);
            itemView.setTag(this);
        }
    }

    /**
     * Receives the page position and the trimmed remark text when the debug submit button is
     * pressed.
     */
    public interface RemarkCallback {
        void onRemarkSubmit(int position, String remark);
    }

    public void setOnItemClick(RemarkCallback c) {
        callback = c;
    }


}
