/*
 * Reuses the PNG upload and decode flow of PictureClarityActivity, changing only the title, the
 * service address resource and the saved file prefix.
 */
package com.dornera.toolbox;

/** 黑白图上色：与图片清晰度提升同一流程，图片发给上色服务 */
public class PictureColoringActivity extends PictureClarityActivity {

    @Override
    protected int titleRes() {
        return R.string.黑白图上色;
    }

    @Override
    protected int urlRes() {
        return R.string.coloring_url;
    }

    @Override
    protected String filePrefix() {
        return "coloring_";
    }
}
