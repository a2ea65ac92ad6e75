/*
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * the external storage state equals a decoded value. getCacheSize sums both trees with
 * getFolderSize and turns the byte count into a unit string with formatSize. clearCache removes
 * both trees with deleteRecursive.
 */
package com.dornera.toolbox.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

import app.crypto.StringDecoder;

public class CacheUtils {
    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     * 清除外部存储缓存（/mnt/sdcard/android/data/com.xxx.xxx/cache）
     */
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    // 递归删除文件夹
    public static boolean deleteRecursive(File dir) {
        // Children are removed depth first. The walk stops at the first child that cannot be
        // deleted and returns false, leaving the remaining entries in place. The directory itself
        // is deleted last, which succeeds only once it is empty, and plain files go straight to
        // delete.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // 获取文件夹大小
    public static long getFolderSize(File file) throws Exception {
        // Any exception is logged and the total reached so far is returned. Because listFiles
        // returns null for a path that is not a readable directory, such a path counts as 0 bytes.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and formats the first unit whose value is below 1024 with
        // two decimals, rounded half up. For example, 1536 bytes gives kiloByte 1.5, formatted as
        // "1.50" plus that branch's unit suffix. Under 1024 bytes a fixed decoded string is
        // returned. Going through Double.toString keeps BigDecimal from carrying the double's full
        // binary expansion.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return StringDecoder.decode("");
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode("");
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode("");
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode("");
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + StringDecoder.decode("");

    }

    /**
     * 获取缓存大小
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用的包名/cache/目录，
     * 一般存放临时缓存数据
     */
    public static String getCacheSize(Context context) throws Exception {
        // The external cache is added only when the storage-state check passes, matching the
        // condition used by clearCache.
        long cache = 0;
        cache += getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            cache += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cache);
    }

}
