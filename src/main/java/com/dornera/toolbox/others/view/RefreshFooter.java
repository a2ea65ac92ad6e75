/*
 * Provides a load-more footer for SmartRefreshLayout: a progress spinner beside a status text.
 * init builds both views, then reads the spinner style and an optional accent color from the
 * ClassicsFooter attributes. The refresh layout drives the footer through onStateChanged, which
 * swaps the text, and through onStartAnimator and onFinish, which show and hide the spinning
 * drawable. In FixedBehind style, entering ReleaseToLoad lends the footer's background to the
 * whole layout, and the return to None puts the saved background back.
 */
package com.dornera.toolbox.others.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dornera.toolbox.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.drawable.ProgressDrawable;

import ui.dimen.DensityUtil;

public class RefreshFooter extends LinearLayout implements com.scwang.smart.refresh.layout.api.RefreshFooter {
    public TextView textView;
    public ImageView imageView;
    public ProgressDrawable progressDrawable;
    /**
     * Holds the undo step for replaceLayoutBackground. It is non-null while the layout is showing
     * the footer's background.
     */
    public Runnable restoreBackgroundTask;
    public String pullUpText = "";
    public String releaseText = "";
    public String loadingText = "";
    /**
     * Translate is the starting value, and init replaces it with the XML attribute when one is
     * set.
     */
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public RefreshFooter(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        pullUpText = context.getString(R.string.refresh_bottom_pullup);
        releaseText = context.getString(R.string.refresh_bottom_release);
        loadingText = context.getString(R.string.refresh_bottom_loading);
        this.setGravity(Gravity.CENTER);
        // 60 dp minimum height.
        this.setMinimumHeight(DensityUtil.dp2px(context, 60));

        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(0xff666666);
        imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        // The spinner is 16 dp square with a 10 dp gap to the text. It is added first, so in the
        // horizontal row it sits left of the text.
        LayoutParams lpProgress = new LayoutParams(DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 16));
        lpProgress.rightMargin = DensityUtil.dp2px(context, 10);
        addView(imageView, lpProgress);

        // The footer's own XML attributes and style are passed on to the text view.
        textView = new AppCompatTextView(context, attrs, defStyleAttr);
        textView.setTextColor(0xff666666);
        textView.setTextSize(16);
        textView.setText(pullUpText);
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // At runtime the spinner stays hidden until onStartAnimator; the layout editor shows it
        // for preview.
        if (!isInEditMode()) {
            imageView.setVisibility(GONE);
        }

        // Attributes are read after the views exist because setAccentColor writes to textView and
        // progressDrawable. The value at index 1 must be a valid position in SpinnerStyle.values,
        // and index 0 holds the accent color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        spinnerStyle = SpinnerStyle.values[ta.getInt(1, spinnerStyle.ordinal)];
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }
        ta.recycle();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshArg, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None falls through into PullUpToLoad, so after the saved background is restored the
            // text is also reset.
            case None:
                restoreBackground();
            case PullUpToLoad:
                textView.setText(pullUpText);
                break;
            case Loading:
                textView.setText(loadingText);
                break;
            case ReleaseToLoad:
                textView.setText(releaseText);
                replaceLayoutBackground(refreshArg);
                break;
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshArg, int height, int maxDragHeight) {
        // Visibility is turned on here and off again in onFinish.
        imageView.setVisibility(VISIBLE);
        progressDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progressDrawable.stop();
        imageView.setVisibility(GONE);
        // A zero return asks the refresh layout for no finish animation time.
        return 0;
    }

    public final void replaceLayoutBackground(final RefreshLayout refreshKernel) {
        // The null check keeps the first saved background. A second ReleaseToLoad would otherwise
        // capture the footer's own color as the original. Spinner styles other than FixedBehind
        // leave the layout background alone.
        if (restoreBackgroundTask == null && spinnerStyle == SpinnerStyle.FixedBehind) {
            restoreBackgroundTask = new Runnable() {
                // This field initializer runs when the Runnable is created, so the layout
                // background is saved before the next statement replaces it.
                public Drawable originalBackground = refreshKernel.getLayout().getBackground();

                @Override
                public void run() {
                    refreshKernel.getLayout().setBackgroundDrawable(originalBackground);
                }
            };
            refreshKernel.getLayout().setBackgroundDrawable(getBackground());
        }
    }

    public final void restoreBackground() {
        // Clearing the task after running it lets the next ReleaseToLoad save a fresh background.
        // With no saved task this does nothing.
        if (restoreBackgroundTask != null) {
            restoreBackgroundTask.run();
            restoreBackgroundTask = null;
        }
    }

    /**
     * Sets text and spinner to the same color and returns this so calls can be chained.
     */
    public RefreshFooter setAccentColor(int accentColor) {
        textView.setTextColor(accentColor);
        progressDrawable.setColor(accentColor);
        return this;
    }

    /**
     * Drag progress, release and horizontal drag need no handling here, since all text changes
     * come from onStateChanged.
     */
    @Override

    public void onInitialized(@NonNull RefreshKernel refreshArg, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(RefreshLayout refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports false to the no-more-data request; the footer keeps its normal texts.
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Colors are applied only in FixedBehind style. With two or more values, the first is the
        // background and the second the text and spinner color. With one value, a white (-1)
        // background gets gray 0xff666666 content and any other background gets white content. An
        // empty array changes nothing.
        if (spinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 1) {
                setBackgroundColor(colors[0]);
                textView.setTextColor(colors[1]);
                progressDrawable.setColor(colors[1]);
            } else if (colors.length > 0) {
                setBackgroundColor(colors[0]);
                if (colors[0] == -1) {
                    textView.setTextColor(0xff666666);
                    progressDrawable.setColor(0xff666666);
                } else {
                    textView.setTextColor(-1);
                    progressDrawable.setColor(-1);
                }
            }
        }
    }

}
