/*
 * Base for screens with a player. onCreate attaches the presenter, sets the layout and title, and
 * then calls initView, where subclasses create mVideoView. The player then follows the activity:
 * it is resumed in onResume, paused in onPause, released in onDestroy before the presenter is
 * detached, and given the first chance at the back key. The prompt dialog, loading dialog and
 * debug check match BaseActivity.
 */
package com.dornera.toolbox.base;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.toolbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui2.LoadingDialogManager;
import base.BasePresenter;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 带播放器的 MVP 界面基类：挂上控制器，铺 getLayoutResId() 的界面、标题 getTitleResId()，再调用 initView()；
 * 子类在 initView 里建好的 mVideoView 随界面暂停、恢复、释放，返回键先交给播放器（退出全屏）。
 */
public abstract class VideoBaseActivity<T extends VideoView, V, P extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Set by the subclass. Every lifecycle hook checks it for null, so a screen without a player
     * still works.
     */
    public T mVideoView;
    public P mPresenter;

    public abstract P createPresenter();

    public abstract int getLayoutResId();

    /**
     * Override to change the window title; the default is the app name.
     */
    public int getTitleResId() {
        return R.string.app_name;
    }

    public void initView() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // The layout is set before initView so that subclasses can find mVideoView and their other
        // views there.
        setContentView(getLayoutResId());
        setTitle(getTitleResId());
        initView();
    }

    /** 状态栏透明，内容铺到状态栏下面 */
    public void setStatusBarTransparent() {
        Window window = getWindow();
        // Clears the translucent flag and lets the window draw the bar background, so the
        // transparent colour set below takes effect and the layout extends under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void showPromptDialog(String message) {
        if (isFinishing()) return;
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(R.string.ensure, null)
                .show();
    }

    public void showLoading() {
        LoadingDialogManager.showLoading(this, "");
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) mVideoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) mVideoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) mVideoView.release();
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave full screen. Only when it
        // does not handle the press does the activity go back.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
