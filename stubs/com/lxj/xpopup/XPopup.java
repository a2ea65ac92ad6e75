// Stand-in for XPopup's com.lxj.xpopup.XPopup builder (not served by any registry here).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private PopupPosition position;

        public Builder(Context context) {
        }

        public Builder popupPosition(PopupPosition position) {
            this.position = position;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            if (position != null) {
                popupView.position = position;
            }
            return popupView;
        }
    }
}
