/*
 * Decodes an image Uri in two passes: first it reads only the bounds, then it decodes with a
 * sample size chosen from those bounds and maxSide. A null Uri or any exception yields null.
 */
package com.dornera.toolbox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import app.util.FileUtils;

/**
 * 读取选图返回的 Uri（content:// 或 file://）为 Bitmap，边长缩到 maxSide 以内。
 */
public class UriBitmap {

    public static Bitmap decode(Context context, Uri uri, int maxSide) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = FileUtils.calculateInSampleSize(options, maxSide, maxSide);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
