/*
 * Blurs the picked picture for the PictureFilterActivity flow and passes the result straight to
 * showResult, which saves it with the blur_ prefix.
 */
package com.dornera.toolbox;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import jp.wasabeef.glide.transformations.BlurTransformation;

/** 毛玻璃图片生成 */
public class PictureBlurActivity extends PictureFilterActivity {

    @Override
    protected int titleRes() {
        return R.string.毛玻璃图片生成;
    }

    @Override
    protected String filePrefix() {
        return "blur_";
    }

    // glide-transformations 的 BlurTransformation：缩小 3 倍后模糊半径 25，再放回原尺寸
    @Override
    protected void process(Bitmap bitmap) {
        BitmapPool pool = Glide.get(this).getBitmapPool();
        // The source is wrapped as a Glide BitmapResource taken from the pool because the
        // transformation works on resources. The bitmap it returns is downsampled; for example,
        // 900x600 comes back as 300x200.
        Bitmap blurred = new BlurTransformation(25, 3).transform(this, BitmapResource.obtain(bitmap, pool), bitmap.getWidth(), bitmap.getHeight()).get();
        // Filtered scaling back to the source dimensions, here from 300x200 to 900x600, keeps the
        // saved picture the same size as the input.
        showResult(Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true));
    }
}
