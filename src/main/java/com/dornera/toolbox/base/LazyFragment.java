/*
 * Subclasses supply a layout id and two hooks. The loaded flag records whether lazyLoad has run
 * for the current view, so lazyLoad runs on the first resume after each onCreateView and not on
 * later resumes.
 */
package com.dornera.toolbox.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载的页面：onCreateView 铺好 setContentView() 给出的布局后调用 init()，
 * 第一次显示（onResume）时才调用 lazyLoad() 拉数据；视图重建后再显示时重新拉。
 */
public abstract class LazyFragment extends Fragment {

    public View rootView;
    /**
     * Cleared in onDestroyView, so a fragment whose view is rebuilt loads again on its next
     * resume.
     */
    private boolean loaded;

    public abstract int setContentView();

    public abstract void init();

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        // init runs with rootView already set, so subclasses can find their views from it.
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
