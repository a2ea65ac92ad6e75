/*
 * Provides the pull-to-refresh header for SmartRefreshLayout: a PathsView or a progress spinner on
 * the left, and a centered column with a status title and a time line. init builds these views and
 * applies the spinner style and colors from the ClassicsHeader attributes. onStateChanged swaps
 * the title, toggles which of the path view and spinner is visible, rotates the path view, and in
 * FixedBehind style lends or restores the layout background. onStartAnimator and onFinish run and
 * stop the spinner.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.header.internal.pathview.PathsView;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dornera.toolbox.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.drawable.ProgressDrawable;

import app.crypto.StringDecoder;

import ui.dimen.DensityUtil;

public class RefreshHeader extends RelativeLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    public TextView titleView;
    public TextView lastUpdateView;
    public ImageView imageView;
    public PathsView pathsView;
    public ProgressDrawable progressDrawable;
    /**
     * Holds the undo step for replaceLayoutBackground. It is non-null while the layout shows the
     * header's background.
     */
    public Runnable restoreBackgroundTask;
    public String pullDownText = "";
    public String releaseText = "";
    public String refreshingText = "";
    /**
     * Formats the time shown in lastUpdateView.
     */
    public DateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
    public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public RefreshHeader(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        pullDownText = context.getString(R.string.refresh_header_pulldown);
        releaseText = context.getString(R.string.refresh_header_release);
        refreshingText = context.getString(R.string.refresh_header_refreshing);
        // 80 dp minimum height.
        this.setMinimumHeight(DensityUtil.dp2px(context, 80));
        //init layout
        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(0xff666666);
        imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        // One LayoutParams object is shared by the spinner and the path view, so both sit 80 dp
        // from the left edge, vertically centered, in the same spot. State changes show one of
        // them and hide the other.
        LayoutParams lpProgress = new LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
        lpProgress.leftMargin = DensityUtil.dp2px(context, 80);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(ALIGN_PARENT_LEFT);
        addView(imageView, lpProgress);

        pathsView = new PathsView(context);
        pathsView.parserColors(0xff666666);
        pathsView.parserPaths(StringDecoder.decode(""));
        addView(pathsView, lpProgress);

        // The text column takes the header's XML attributes and style, is centered horizontally,
        // and stacks the title above the time line.
        LinearLayout textLayout = new LinearLayout(context, attrs, defStyleAttr);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(pullDownText);
        titleView.setTextColor(0xff666666);
        titleView.setTextSize(16);
        lastUpdateView = new TextView(context);
        // The time is formatted once, here, from the current clock.
        lastUpdateView.setText(dateFormat.format(new Date()));
        lastUpdateView.setTextColor(0xff7c7c7c);
        lastUpdateView.setTextSize(12);

        LinearLayout.LayoutParams lpHeaderText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title gets 20 dp side margins, while the time line gets fresh params without
        // margins.
        lpHeaderText.leftMargin = DensityUtil.dp2px(context, 20);
        lpHeaderText.rightMargin = DensityUtil.dp2px(context, 20);
        textLayout.addView(titleView, lpHeaderText);
        lpHeaderText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout.addView(lastUpdateView, lpHeaderText);
        LayoutParams lpHeaderLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpHeaderLayout.addRule(CENTER_IN_PARENT);
        addView(textLayout, lpHeaderLayout);

        // The layout editor previews the refreshing look. At runtime the header starts in the
        // pull-down look, with the spinner hidden.
        if (isInEditMode()) {
            pathsView.setVisibility(GONE);
            titleView.setText(refreshingText);
        } else {
            imageView.setVisibility(GONE);
        }

        //init ClassicsHeader
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);

        // The value at index 1 must be a valid position in SpinnerStyle.values.
        spinnerStyle = SpinnerStyle.values[ta.getInt(1, spinnerStyle.ordinal)];

        // A color of 0 counts as unset, so a fully transparent color cannot be chosen here.
        // Example: with only the accent set, the call is setPrimaryColors(0, accent), giving a
        // transparent background with accent content. With only the primary set, the one-color
        // rule applies.
        int primaryColor = ta.getColor(10, 0);
        int accentColor = ta.getColor(0, 0);

        if (primaryColor != 0) {
            if (accentColor != 0) {
                setPrimaryColors(primaryColor, accentColor);
            } else {
                setPrimaryColors(primaryColor);
            }
        } else if (accentColor != 0) {
            setPrimaryColors(0, accentColor);
        }
        ta.recycle();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshArg, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None falls through into PullDownToRefresh, so after the saved background is restored
            // the header also returns to the pull-down look.
            case None:
                restoreBackground();
            case PullDownToRefresh:
                titleView.setText(pullDownText);
                pathsView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                // Animates the path view back to 0 from the 180 degrees set on release.
                pathsView.animate().rotation(0);
                break;
            case Refreshing:
                titleView.setText(refreshingText);
                imageView.setVisibility(VISIBLE);
                pathsView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseText);
                // Turns the path view half a turn while the user can release to refresh.
                pathsView.animate().rotation(180);
                replaceLayoutBackground(refreshArg);
                break;
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshArg, int height, int maxDragHeight) {
        // Only starts the spinner's animation; which view is visible is handled by onStateChanged.
        progressDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progressDrawable.stop();
        // A zero return asks the refresh layout for no finish animation time.
        return 0;
    }

    public final void replaceLayoutBackground(final RefreshLayout refreshKernel) {
        // The null check keeps the first saved background instead of capturing the header's own
        // color on a repeated release. Spinner styles other than FixedBehind leave the layout
        // background alone.
        if (restoreBackgroundTask == null && spinnerStyle == SpinnerStyle.FixedBehind) {
            restoreBackgroundTask = new Runnable() {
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
        // Clearing the task after running it lets the next release save a fresh background.
        if (restoreBackgroundTask != null) {
            restoreBackgroundTask.run();
            restoreBackgroundTask = null;
        }
    }

    /**
     * Drag progress, release and horizontal drag need no handling here, since the header changes
     * only on state changes.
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
        // Unlike the footer, this applies in every spinner style. With two values, the first is
        // the background and the second the content color. The time line keeps the second value's
        // RGB but takes alpha 0x99; for example, 0xff3366cc becomes 0x993366cc.
        if (colors.length > 1) {
            setBackgroundColor(colors[0]);
            pathsView.parserColors(colors[1]);
            titleView.setTextColor(colors[1]);
            progressDrawable.setColor(colors[1]);
            lastUpdateView.setTextColor((colors[1] & 0x00ffffff) | 0x99000000);
        } else if (colors.length > 0) {
            setBackgroundColor(colors[0]);
            // A white (-1) background gets gray content with the time line at alpha 0x99. Any
            // other single color gets white content with the time line at 0xaaffffff. An empty
            // array changes nothing.
            if (colors[0] == -1) {
                pathsView.parserColors(0xff666666);
                titleView.setTextColor(0xff666666);
                progressDrawable.setColor(0xff666666);
                lastUpdateView.setTextColor((0x666666) | 0x99000000);
            } else {
                pathsView.parserColors(-1);
                titleView.setTextColor(-1);
                progressDrawable.setColor(-1);
                lastUpdateView.setTextColor(0xaaffffff);
            }
        }
    }

}
