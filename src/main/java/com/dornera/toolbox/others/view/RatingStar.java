/*
 * Draws a row of star bitmaps and lets a touch pick a rating. The constructor loads the selected
 * and unselected bitmaps and the star count from XML attributes. onMeasure sets star size, spacing
 * and padding from the unselected bitmap, and onDraw paints every star up to selectedIndex with
 * the selected bitmap. onMeasure must run before onDraw, because drawing reads the sizes it sets.
 * onTouchEvent maps the touch x to selectedIndex and, on finger lift, hands that index to the
 * registered listener.
 */
package com.dornera.toolbox.others.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dornera.toolbox.R;

import app.crypto.StringDecoder;

/**
 * 星星选择控件
 *
 */
public class RatingStar extends View {
    /**
     * 未选中时的星星资源图片
     */
    public int normalStarResId;
    /**
     * 选中时的星星资源图片
     */
    public int selectedStarResId;
    /**
     * 未选中星星图片
     */
    public Bitmap normalStarBitmap;
    /**
     * 选中星星图片
     */
    public Bitmap selectedStarBitmap;
    /**
     * 星星个数
     */
    public int starCount;

    /**
     * 记录所选中的星星下标当前记录下标
     */
    public int selectedIndex;
    /**
     * 选中星星的个数
     */
    public int selectedCount;
    /**
     * 星星宽度
     */
    public int itemWidth;
    /**
     * 星星高度
     */
    public int itemHeight;
    /**
     * 星星间距
     */
    public int starSpacing;
    /**
     * 布局宽度
     */
    public int measuredWidth;
    /**
     * 布局高度
     */
    public int measuredHeight;
    /**
     * 左边距
     */
    public int paddingLeft;
    /**
     * 上边距
     */
    public int paddingTop;
    /**
     * 右边距
     */
    public int paddingRight;
    /**
     * 下边距
     */
    public int paddingBottom;
    /**
     * 控制触发绘制星星的跨度
     */
    public float touchStepWidth;
    /**
     * 点击
     */
    public OnRatingSelectedListener listener;

    /**
     * Callback fired on ACTION_UP. The value passed is selectedIndex, which is zero-based, or -1
     * if no touch has picked a star yet.
     */
    public interface OnRatingSelectedListener {
        void onRatingSelected(int starCount);
    }

    /**
     * 设置星星点击监听事件
     *
     * @param listener 点击监听
     */
    public void setCustomOnClickListener(OnRatingSelectedListener listener) {
        // Replaces any earlier listener. Null is allowed: onTouchEvent checks for it and then
        // sends no callback.
        this.listener = listener;
    }

    public RatingStar(Context context) {
        this(context, null);
    }

    public RatingStar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute indices are positions in the RatingStar styleable: 0 is the selected image, 1 the
     * unselected image and 2 the star count, which defaults to 5.
     */
    public RatingStar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStar);
        //未选中的图片资源ID
        normalStarResId = typedArray.getResourceId(1, 0);
        //选中的图片资源ID
        selectedStarResId = typedArray.getResourceId(0, 0);
        //获取图片
        normalStarBitmap = BitmapFactory.decodeResource(this.getResources(), normalStarResId);
        selectedStarBitmap = BitmapFactory.decodeResource(this.getResources(), selectedStarResId);
        //获取星星个数，默认是5个
        starCount = typedArray.getInteger(2, 5);
        //释放资源
        typedArray.recycle();
        //默认不选中任何星星
        selectedIndex = -1;
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //循环灰色和绿色星星
        for (int i = 0; i < starCount; i++) {
            // Stars 0 through selectedIndex use the selected bitmap, so with selectedIndex -1
            // every star is drawn unselected. selectedCount is recorded here so that onTouchEvent
            // can skip a redraw when the count has not changed.
            if (i <= selectedIndex) {
                // Each star is offset by i times (itemWidth + starSpacing). Example: with 40 px
                // stars, star 2 starts at 20 + 80 + 60 = 160.
                canvas.drawBitmap(selectedStarBitmap, paddingLeft + i * itemWidth +
                        (starSpacing * i), paddingTop, null);
                selectedCount = i + 1;
            } else {
                canvas.drawBitmap(normalStarBitmap, paddingLeft + i * itemWidth +
                        (starSpacing * i), paddingTop, null);

            }
        }
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 测量控件宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取单颗星的宽度
        itemWidth = normalStarBitmap.getWidth();
        //获取单颗星的高度
        itemHeight = normalStarBitmap.getHeight();
        //设置间距和边距
        starSpacing = 30;
        // Padding and spacing are fixed pixel values set here, and the width and height specs from
        // the parent are not consulted.
        paddingTop = 20;
        paddingBottom = 20;
        paddingLeft = 20;
        paddingRight = 20;
        //控件高度
        measuredHeight = paddingTop + itemHeight + paddingBottom;
        //控件宽度
        measuredWidth = paddingLeft + paddingRight + itemWidth * starCount + (starCount - 1) * starSpacing;
        // Example: 40x40 bitmaps and 5 stars give a width of 20 + 20 + 200 + 4 * 30 = 360 and a
        // height of 80.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //获的触摸的横坐标
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //计算所有手指点击的横坐标，控制星星的个数
                touchStepWidth = getWidth() / starCount;
                // Each star owns an equal slice of the view width, and the slice is an integer
                // division before it becomes a float. Example: a width of 500 with 5 stars gives
                // 100, so x = 250 selects index 2. Any x at or beyond 500 is capped to index 4.
                selectedIndex = Math.min((int) (x / touchStepWidth), starCount - 1);
                //选中数量未变化时不重绘
                if (selectedCount == selectedIndex + 1) {
                    break;
                } else {
                    //重会绘制
                    invalidate();
                }
                break;
            // Lift reports the last index chosen by DOWN or MOVE.
            case MotionEvent.ACTION_UP:
                //此方法处理点击事件回传
                if (listener != null) {
                    //把选择的星星下标当作参数传出去
                    listener.onRatingSelected(selectedIndex);
                }
                break;
        }
        // Returning true for every event keeps this view receiving MOVE and UP after DOWN.
        return true;
    }
}
