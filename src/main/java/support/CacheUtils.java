/*
 * Recursively deletes everything inside a directory and reports whether every delete succeeded;
 * the top-level directory itself is kept.
 */
package support;

import java.io.File;

public class CacheUtils {
    /**
     * 清空缓存目录：删掉其中全部文件（含子目录），全部删掉时返回 true
     */
    public static boolean isValid(File dir) {
        // A null or missing directory counts as already empty.
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file or an unreadable directory, so such input also
        // returns true with nothing removed.
        if (files != null) {
            for (File file : files) {
                // A subdirectory is emptied first, since File.delete fails on a non-empty
                // directory.
                if (file.isDirectory()) {
                    ok &= isValid(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
