/*
 * Supplies the layout, title, empty-input error and service URL string resources that
 * TextQueryActivity asks for through four overridden methods.
 */
package com.dornera.toolbox;

/** 恋爱话术：把对方说的话发给话术服务，显示它返回的回复 */
public class LoveTalkActivity extends TextQueryActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_love_talk;
    }

    @Override
    protected int titleRes() {
        return R.string.恋爱话术;
    }

    @Override
    protected int emptyErrorRes() {
        return R.string.请输入对方说的话;
    }

    @Override
    protected int urlRes() {
        return R.string.lovetalk_url;
    }
}
