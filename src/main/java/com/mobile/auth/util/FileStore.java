/*
 * Stores one string in a single cache file under the app's internal files directory. Both the
 * subdirectory and the file name come from StringDecoder. writeCache finds the file through
 * getCacheFile and, if the file is absent, makes it with createCacheFile before overwriting its
 * content; readCache reads it back through getCacheFile. Failures are printed or passed to
 * ExceptionProcessor, so callers get "", null or a silent no-op instead of an exception.
 */
package com.mobile.auth.util;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import app.crypto.StringDecoder;

public class FileStore {

    /**
     * Returns "" when the file does not exist yet. Otherwise it joins the lines with their
     * terminators removed, so a file holding "a\nb" reads back as "ab". A read error partway
     * through still returns the lines read so far; null comes only from the outer catch.
     */
    public static String readCache(Context context) {
        try {
            File file = getCacheFile(context);
            StringBuilder stringBuilder = new StringBuilder();
            if (file != null && file.exists()) {
                FileInputStream inputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                try {
                    inputStream = new FileInputStream(file);
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String lineInfo = null;
                    while ((lineInfo = bufferedReader.readLine()) != null) {
                        stringBuilder.append(lineInfo);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    // Each reader layer is closed in its own try, so a failure closing one does
                    // not stop the others from being closed.
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return stringBuilder.toString();
        } catch (Throwable throwable) {
            ExceptionProcessor.processException(throwable);
        }
        return null;
    }

    /**
     * If createCacheFile returns null, for example when context is null, writeFile gets null and
     * nothing is written, and the caller is not told.
     */
    public static void writeCache(Context context, String content) {
        try {
            File file = getCacheFile(context);
            if (file == null || !file.exists()) {
                file = createCacheFile(context);
            }
            writeFile(file, content);
        } catch (Throwable throwable) {
            ExceptionProcessor.processException(throwable);
        }
    }

    /**
     * Writes only to a file that already exists. The append flag false truncates the file first,
     * and a null or empty body leaves an empty file.
     */
    private static void writeFile(File file, String bodyNew) {
        try {
            if (file != null && file.exists()) {
                FileWriter fileWriter = null;
                BufferedWriter bufferedWriter = null;
                try {
                    fileWriter = new FileWriter(file, false);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(TextUtils.isEmpty(bodyNew) ? "" : bodyNew);
                    bufferedWriter.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fileWriter != null) {
                            fileWriter.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable throwable) {
            ExceptionProcessor.processException(throwable);
        }
    }

    /**
     * Creates any missing parent directories. An existing file is deleted before createNewFile, so
     * the result is always an empty file. Returns null when context is null or when any step
     * throws.
     */
    private static File createCacheFile(Context context) {
        try {
            File file = null;
            if (context != null) {
                try {
                    String path = context.getFilesDir() + StringDecoder.decode("");
                    File filePath = new File(path);
                    if (!filePath.exists()) {
                        // The return value of mkdirs is not checked; if it fails, createNewFile
                        // throws and the method returns null.
                        filePath.mkdirs();
                    }
                    file = new File(filePath, StringDecoder.decode(""));
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            return file;
        } catch (Throwable throwable) {
            ExceptionProcessor.processException(throwable);
        }
        return null;
    }

    /**
     * Only looks the file up and never creates anything. It returns null when context is null, the
     * directory is missing or the file is missing, which readCache turns into "" on first use.
     */
    private static File getCacheFile(Context context) {
        try {
            File file = null;
            if (context != null) {
                try {
                    String path = context.getFilesDir() + StringDecoder.decode("");
                    File filePath = new File(path);
                    if (!filePath.exists()) {
                        return file;
                    }
                    file = new File(filePath, StringDecoder.decode(""));
                    if (!file.exists()) {
                        file = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            return file;
        } catch (Throwable throwable) {
            ExceptionProcessor.processException(throwable);
        }
        return null;
    }
}
