/*
 * Decodes a local image file path into a full-size Bitmap through BitmapFactory.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {
    /** 从本地文件读出图片，读不出时返回 null */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
