/*
 * Supplies TextQueryActivity with the layout, title, empty-input message and service URL resources
 * it needs to send a web address and show the shortened reply.
 */
package com.dornera.toolbox;

/** 短网址生成：网址发给短网址服务，显示它的回答 */
public class ShortUrlActivity extends TextQueryActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_short_url;
    }

    @Override
    protected int titleRes() {
        return R.string.短网址生成;
    }

    @Override
    protected int emptyErrorRes() {
        return R.string.请输入网址;
    }

    @Override
    protected int urlRes() {
        return R.string.shorturl_url;
    }
}
