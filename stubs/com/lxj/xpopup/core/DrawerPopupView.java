// Stand-in for XPopup's com.lxj.xpopup.core.DrawerPopupView (not served by any registry here): a
// popup that fills the screen's height at its left or right edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
        position = PopupPosition.Left;
    }

    @Override
    protected void placeWindow(Window window) {
        window.setGravity((position == PopupPosition.Right ? Gravity.END : Gravity.START) | Gravity.FILL_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
