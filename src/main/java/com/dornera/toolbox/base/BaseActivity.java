/*
 * Ties an activity to its presenter. onCreate creates the presenter through createPresenter and
 * attaches this activity as its view, and onDestroy detaches it. Subclasses set their own layout
 * and call initView and initData after super.onCreate. The class also provides a prompt dialog, a
 * loading dialog and a debuggable-build check shared by the screens.
 */
package com.dornera.toolbox.base;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.toolbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui2.LoadingDialogManager;
import base.BasePresenter;

/**
 * MVP 界面基类：创建时由 createPresenter() 取得控制器并挂上本界面（V），销毁时解除。
 * 子类自己 setContentView 后调用 initView() / initData()。
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    public P mPresenter;

    public abstract P createPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter is allowed; attach and detach are then both skipped.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Unchecked cast: the subclass must implement V, as OneKeyLoginActivity implements
            // OneKeyLoginListener.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** 请求失败等情况下弹出的提示框 */
    public void showPromptDialog(String message) {
        // Skipped while finishing, so no dialog is shown on a window that is going away.
        if (isFinishing()) return;
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(R.string.ensure, null)
                .show();
    }

    /** 等待（如解锁广告加载）时的加载框 */
    public void showLoading() {
        LoadingDialogManager.showLoading(this, "");
    }

    public boolean isDebug() {
        // Reads the debuggable flag from the application info: true for debuggable builds, false
        // otherwise.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
