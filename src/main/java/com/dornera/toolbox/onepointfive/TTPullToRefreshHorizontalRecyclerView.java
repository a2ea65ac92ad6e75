/*
 * Wraps a RecyclerView inflated from a layout so that dragging left past the last item pulls a
 * TTEmptyFootViewHolder footer. When the drag is released past a threshold, it notifies a
 * PullToBottomListener. dispatchTouchEvent decides whether the parent may take the gesture,
 * onInterceptTouchEvent claims a leftward drag that starts with the last item fully visible, and
 * onTouchEvent moves the footer and arms or disarms the load. The three share downX, downY and
 * slidingToEnd, and lifting the finger calls finishSlide, which either springs the footer back or
 * runs triggerBottomLoad. A main-looper Handler delivers delayed message 1 to reset the footer at
 * once.
 */
package com.dornera.toolbox.onepointfive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.R;

import app.crypto.StringDecoder;

import ui.dimen.DensityUtil;

public class TTPullToRefreshHorizontalRecyclerView extends FrameLayout implements Handler.Callback {
    public static final String logTag = TTPullToRefreshHorizontalRecyclerView.class
            .getSimpleName();
    /**
     * Static, so the debounce window is shared by every instance; isWithinDebounce rewrites it on
     * every call, accepted or not.
     */
    public static long lastCallTime = 0;

    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Rewritten on ACTION_DOWN by dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent; drag
     * distances are measured from here in raw screen coordinates.
     */
    public float downX, downY;
    /**
     * Set once a leftward drag at the end of the list is claimed. While set, dispatchTouchEvent
     * keeps the parent off even for vertical moves and onTouchEvent drives the footer;
     * onTouchEvent clears it on ACTION_UP.
     */
    public boolean slidingToEnd;
    public RecyclerView.LayoutManager layoutManager;
    public Handler handler;
    public boolean pendingSlide;
    public PullToBottomListener onPullToBottomListener;
    /**
     * Drag distance in pixels, from 64 dp via DensityUtil, that a left drag must exceed to arm a
     * load.
     */
    public float slideThreshold = 0;
    /**
     * Limits animateTips to one run per threshold crossing; cleared whenever the drag falls back
     * under the threshold.
     */
    public boolean tipAnimated;
    /**
     * True while the drag is past slideThreshold; finishSlide consumes it to choose between
     * loading and springing back.
     */
    public boolean isReadyToLoad;

    /*
    // 是否正在加载更多
     */
    public boolean isLoadingMore = false;

    public TTPullToRefreshHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public TTPullToRefreshHorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTPullToRefreshHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns true when no more than debounceTime ms have passed since the previous call, then
     * records now as the latest call. Example with 1000: calls at uptime 5000, 5600 and 6700 give
     * false, true (600 ≤ 1000), then false (1100 > 1000).
     */
    public static boolean isWithinDebounce(long debounceTime) {
        boolean result = SystemClock.uptimeMillis() - lastCallTime <= debounceTime;
        lastCallTime = SystemClock.uptimeMillis();
        return result;
    }

    /**
     * Inside the 1000 ms window the listener is skipped and only a reset is queued for 280 ms
     * later, dropping any reset already queued. Otherwise the footer is eased back and the
     * listener is notified.
     */
    public final void triggerBottomLoad() {
        if (isWithinDebounce(1000)) {        //防抖
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 280);
            return;
        }
        scrollFootToOrigin();
        if (onPullToBottomListener != null) {
            onPullToBottomListener.onPullToBottom();
        }
    }

    /**
     * Runs from the constructor. The layout must contain list_root holding content_list, and the
     * handler uses this view as its callback, so queued messages reach handleMessage on the main
     * thread.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout
                .listitem_pulltorefresh_horizontal_recyclerview, this);
        rootView = findViewById(R.id.list_root);
        recyclerView = rootView.findViewById(R.id.content_list);

        handler = new Handler(Looper.getMainLooper(), this);
        slideThreshold = DensityUtil.dp2px(getContext(), 64);
    }

    /**
     * Runs on release, or when a move turns vertical: an armed drag loads and disarms, and
     * anything else just returns the footer to rest.
     */
    public final void finishSlide() {
        if (isReadyToLoad) {
            triggerBottomLoad();
            isReadyToLoad = false;
        } else {
            scrollFootToOrigin();
        }
    }

    /**
     * Looks up the holder for the last adapter position, which is null when that item is not laid
     * out. Only a TTEmptyFootViewHolder is moved, so any other last item is left alone. Needs an
     * adapter to be set.
     */
    public final void scrollFootToOrigin() {
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition
                (recyclerView.getAdapter()
                        .getItemCount() - 1);
        if (vh instanceof TTEmptyFootViewHolder) {
            ((TTEmptyFootViewHolder) vh).scrollViewToOrigin(rootView);
        }
    }

    /**
     * Same lookup as scrollFootToOrigin, but it snaps the footer back without easing. Any failure,
     * such as a missing adapter, is logged and swallowed, since this also runs from delayed
     * messages.
     */
    public final void resetFootImmediately() {
        try {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition
                    (recyclerView.getAdapter()
                            .getItemCount() - 1);
            if (vh instanceof TTEmptyFootViewHolder) {
                ((TTEmptyFootViewHolder) vh).resetViewImme(rootView);
            }
        } catch (Throwable e) {
            Log.e(logTag, StringDecoder.decode(""), e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before interception for every event, so it decides parent interception for the
        // whole gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored truncated to whole pixels, unlike the exact values saved by the other two
                // handlers.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getRawX() - downX);
                int dy = (int) (ev.getRawY() - downY);

                // A mostly vertical move, e.g. dx 10 and dy 30, lets the parent intercept for its
                // own scrolling, unless a footer drag is already under way.
                if (Math.abs(dx) < Math.abs(dy) && !slidingToEnd) {
                    pendingSlide = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pendingSlide = false;
                break;
            case MotionEvent.ACTION_UP:
                pendingSlide = false;
                break;
        }
        // An IllegalArgumentException from child dispatch is logged and the event is reported
        // unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, StringDecoder.decode(""), e);
            return false;
        }
    }

    public PullToBottomListener getOnPullToBottomListener() {
        return onPullToBottomListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Only message 1 has an effect; every message is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                resetFootImmediately();
                break;
            default:
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no children there is nothing to pull, so default interception applies.
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // A pending slide resumes on a new touch, and the whole gesture is taken at once.
                if (pendingSlide) {
                    slidingToEnd = true;
                    pendingSlide = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getRawX() - downX);
                int dy = (int) (ev.getRawY() - downY);

                // A mostly vertical move ends any footer drag.
                if (Math.abs(dx) < Math.abs(dy)) {
                    finishSlide();
                    break;
                }

                int lastVisiblePosition = -1;
                layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                            .findLastCompletelyVisibleItemPosition();
                }
                try {
                    // dx below zero means the finger moved left. The gesture is claimed only when
                    // the last completely visible position equals the last adapter index (e.g. 9
                    // with 10 items) and no load is running. A non-linear layout manager leaves
                    // the position at -1, which never matches.
                    if (dx < 0) {
                        if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1 &&
                                !isLoadingMore) {
                            //到达最后列表末位，且不在加载更多的时候，允许产生滑动后拦截事件
                            slidingToEnd = true;
                            return true;
                        }
                    }
                    // Any other horizontal move leaves the gesture to the RecyclerView.
                    slidingToEnd = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // ACTION_MOVE falls through to here after its checks.
            default:
                break;
        }

        boolean result;
        // Exceptions from default interception are logged and treated as not intercepting.
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Log.e(logTag, StringDecoder.decode(""), e);
            result = false;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (slidingToEnd) {
                    int dx = (int) (event.getRawX() - downX);

                    // Moving back to or right of the down point snaps the footer shut at once.
                    if (dx >= 0) {
                        resetFootImmediately();
                        break;
                    }

                    try {
                        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition
                                (recyclerView.getAdapter()
                                        .getItemCount() - 1);
                        if (vh instanceof TTEmptyFootViewHolder) {
                            ((TTEmptyFootViewHolder) vh).actionMove(dx, rootView);
                            // Example with a threshold of 192 px: dx -200 arms the load and
                            // animates the tip once, while dx -150 restores the normal tip and
                            // disarms.
                            if (Math.abs(dx) > slideThreshold) {
                                ((TTEmptyFootViewHolder) vh).setLeftSlipTip();
                                isReadyToLoad = true;
                                if (!tipAnimated) {
                                    tipAnimated = true;
                                    ((TTEmptyFootViewHolder) vh).animateTips();
                                }
                            } else {
                                tipAnimated = false;
                                ((TTEmptyFootViewHolder) vh).setNormalTip();
                                isReadyToLoad = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a claimed drag ends in finishSlide; slidingToEnd is cleared afterwards so
                // the next gesture starts fresh.
                if (slidingToEnd) {
                    finishSlide();
                    slidingToEnd = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;

        }
        // Returns true for every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus mid-drag can leave the footer pulled, so a reset is queued for 280 ms
        // later, replacing any reset already queued.
        if (!hasWindowFocus) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 280);
        }
    }

    /**
     * While true, onInterceptTouchEvent does not claim new end-of-list drags.
     */
    public void setIsLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置滑到列表末位事件
     *
     * @param onPullToBottomListener
     */
    public void setOnPullToBottomListener(PullToBottomListener onPullToBottomListener) {
        this.onPullToBottomListener = onPullToBottomListener;
    }

    /**
     * Called by triggerBottomLoad after a released drag passed the threshold and the debounce
     * window allowed it.
     */
    public interface PullToBottomListener {
        void onPullToBottom();
    }
}
