// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (not served by any registry here): a
// view that inflates its layout, runs onCreate() once and shows itself in a dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {

    public PopupPosition position;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    public abstract int getImplLayoutId();

    public void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            placeWindow(dialog.getWindow());
        }
        dialog.show();
        return this;
    }

    protected void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
