/*
 * Extracts every entry of a zip archive under a target directory, creating folders as needed and
 * copying file contents in 1 KB chunks. Entries whose canonical path falls outside the target
 * directory are skipped instead of written.
 */
package com.dornera.toolbox.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.crypto.StringDecoder;

public class ZipUtils {

    public static final String TAG = StringDecoder.decode("");

    public static void unzip(String zipFile, String targetDir)
            throws Exception {
        int BUFFER = 1024; // 缓冲区大小为1KB
        FileInputStream fis = new FileInputStream(zipFile);
        ZipInputStream zis = new ZipInputStream(fis); //zip文件的输入流
        ZipEntry entry; // 每个zip条目的实例
        // 目标目录的规范路径，用于跳过会写到目录之外的条目
        String targetPath = new File(targetDir).getCanonicalPath() + File.separator;

        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end in a separator, so the last character is dropped
                // before the folder path is built.
                name = name.substring(0, name.length() - 1);
                File folder = new File(targetDir + File.separator + name);
                if (!(folder.getCanonicalPath() + File.separator).startsWith(targetPath)) {
                    continue;
                }
                folder.mkdirs();
                continue;
            }

            int count;
            byte data[] = new byte[BUFFER];
            // 写入文件
            Log.e(TAG, targetDir + File.separator + name);
            File file = new File(targetDir + File.separator + name);
            // Canonical paths resolve ".." segments and links, so an entry named like ../x lands
            // outside targetPath and is skipped.
            if (!file.getCanonicalPath().startsWith(targetPath)) {
                continue;
            }
            // Parent folders are made first, because a file entry may arrive before its directory
            // entry or without one.
            if (!file.exists()) {
                Log.e(TAG, StringDecoder.decode("") + targetDir + File.separator + name);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // A file that already exists is truncated and overwritten.
            FileOutputStream fos = new FileOutputStream(file);
            while ((count = zis.read(data)) != -1) {
                fos.write(data, 0, count);
                fos.flush();
            }
            fos.close();
        }
        zis.close();
    }
}
