/*
 * Button that serves as a timer controller's listener. bindController registers it and
 * unBindController clears that listener. Each onTick either shows the remaining seconds with
 * clicks disabled, or restores the default label and clickability.
 */
package com.dornera.toolbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dornera.toolbox.R;

import timer.VerifyCodeTimerController;

/**
 * 获取验证码按钮：倒计时中显示剩余秒数且不可点，结束后恢复。
 */
public class VerifyCodeTimerWidget extends AppCompatButton implements VerifyCodeTimerController.Listener {

    private VerifyCodeTimerController controller;

    public VerifyCodeTimerWidget(Context context) {
        super(context);
    }

    public VerifyCodeTimerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindController(VerifyCodeTimerController controller) {
        // Only the latest controller is kept, and unBindController clears the listener on that one
        // alone.
        this.controller = controller;
        controller.setListener(this);
    }

    public void unBindController() {
        if (controller != null) {
            controller.setListener(null);
            controller = null;
        }
    }

    @Override
    public void onTick(int remainingSeconds) {
        // Any value of zero or less counts as finished, so a tick of 0 makes the button clickable
        // again.
        if (remainingSeconds > 0) {
            setClickable(false);
            setText(getContext().getString(R.string.秒后重新获取, remainingSeconds));
        } else {
            setClickable(true);
            setText(R.string.获取验证码);
        }
    }
}
