package com.dornera.toolbox;

/** 影视搜索：关键字发给影视搜索服务，显示它的回答 */
public class VideoSearchActivity extends TextQueryActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_video_search;
    }

    @Override
    protected int titleRes() {
        return R.string.影视搜索;
    }

    @Override
    protected int emptyErrorRes() {
        return R.string.请输入关键字;
    }

    @Override
    protected int urlRes() {
        return R.string.videosearch_url;
    }
}
