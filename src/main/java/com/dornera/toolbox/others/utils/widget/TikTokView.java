/*
 * A player overlay that shows a thumbnail, a loading animation and a play button, and switches
 * their visibility as the player's play state changes. The player hands it a ControlWrapper
 * through attach, and a tap on the view calls togglePlay on that wrapper. Taps are found in
 * onTouchEvent, which turns a press and release that moved less than the touch slop into
 * performClick. performClick then runs the click listener set in each constructor.
 */
package com.dornera.toolbox.others.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornera.toolbox.R;
import com.dornera.toolbox.others.view.DYLoadingView;

import app.crypto.StringDecoder;

import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.controller.ControlWrapper;

import log.LogUtil;

public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach runs; the click listener dereferences it, so a tap before attach would
     * throw a NullPointerException.
     */
    public ControlWrapper controller;

    public ImageView thumbView;
    public DYLoadingView loadingView;
    public ImageView playButton;

    /**
     * All three constructors repeat the same setup, so a change to it must be made in each. The
     * loading animation starts at once and runs until play state 3 stops it.
     */
    public TikTokView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.item_image_show, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        loadingView = findViewById(R.id.av_loading);
        playButton = findViewById(R.id.play_btn);
        setOnClickListener(v -> controller.togglePlay());
        // 获取单次触摸点击的最小距离
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        loadingView.start();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_image_show, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        loadingView = findViewById(R.id.av_loading);
        playButton = findViewById(R.id.play_btn);
        setOnClickListener(v -> controller.togglePlay());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        loadingView.start();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.item_image_show, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        loadingView = findViewById(R.id.av_loading);
        playButton = findViewById(R.id.play_btn);
        setOnClickListener(v -> controller.togglePlay());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        loadingView.start();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper holder) {
        controller = holder;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Unlisted states are ignored. State 0 restores the thumbnail and the loading animation but
     * leaves the play button as it was, so a button shown by state 4 stays visible until state 3
     * hides it.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case -1:
                // Each branch logs a decoded prefix plus hashCode, which tells apart several of
                // these views.
                LogUtil.log(StringDecoder.decode("") + hashCode());
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                LogUtil.log(StringDecoder.decode("") + hashCode());
                thumbView.setVisibility(VISIBLE);
                loadingView.start();
                loadingView.setVisibility(VISIBLE);
                break;
            case 2:
                LogUtil.log(StringDecoder.decode("") + hashCode());
                break;
            case 3:
                LogUtil.log(StringDecoder.decode("") + hashCode());
                thumbView.setVisibility(GONE);
                loadingView.stop();
                loadingView.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            // The loading view is not touched here, so it keeps whatever state the previous branch
            // left.
            case 4:
                LogUtil.log(StringDecoder.decode("") + hashCode());
                thumbView.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * touchSlop is set in each constructor from ViewConfiguration; downX and downY hold the
     * position of the last ACTION_DOWN.
     */
    public int touchSlop;
    public int downX;
    public int downY;

    /**
     * Returning true on ACTION_DOWN makes the view receive the later move and up events. On
     * ACTION_UP, a click fires only if both axes moved less than touchSlop. With a slop of 24, a
     * press at (100,200) and a release at (110,205) give moves of 10 and 5, so the tap toggles
     * play; a release at (140,200) gives 40 and counts as a swipe. The up event and all other
     * actions return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }
}
