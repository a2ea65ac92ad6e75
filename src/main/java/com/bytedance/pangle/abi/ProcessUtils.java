/*
 * Works out the name of the current process, caches it, and answers process questions from that
 * name. getProcessName tries three sources in turn. On API 28 and above it uses
 * Application.getProcessName. Otherwise it calls a static method looked up by reflection from
 * decoded names. As a last resort it reads a file keyed by the current pid. The reflective and
 * platform paths store their result in the static processName only when it is non-empty, so later
 * calls return the cache without any lookup. isMainProcess and extractProcessSuffix compare or
 * split that name using decoded marker strings.
 */
package com.bytedance.pangle.abi;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.crypto.StringDecoder;

public final class ProcessUtils {

    private static String processName;

    private static List<String> processNames = new CopyOnWriteArrayList<>();

    public static String getProcessName() {
        // The cache counts as missing when it is null or empty, so a failed earlier lookup is
        // retried on the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                String temp = Application.getProcessName();
                if (!TextUtils.isEmpty(temp)) {
                    processName = temp;
                }
                // On API 28 and above the method returns here even when the platform gave an empty
                // name. The reflective and file fallbacks run only below API 28, or when the
                // platform call throws.
                return processName;
            }
        } catch (Throwable e) {
            // ignore
        }

        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            String processName = (String) MethodUtils.invokeStaticMethod(
                    targetClass, StringDecoder.decode("")
            );
            if (!TextUtils.isEmpty(processName)) {
                ProcessUtils.processName = processName;
            }
            // The method returns after the reflective call even if that call gave an empty name.
            // The file fallback runs only when reflection throws an Exception.
            return ProcessUtils.processName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the branches above, this stores the read result even when it is null, which
        // leaves the cache empty so the next call runs the whole chain again.
        ProcessUtils.processName = readProcessNameByPid();
        return processName;
    }

    // 反射获取失败时，按当前进程 pid 从文件中读取进程名
    private static String readProcessNameByPid() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode("")),
                            StringDecoder.decode(""))
            );
            StringBuilder processName = new StringBuilder();
            int c;
            // Reading stops when read() returns 0 or -1. The name is therefore the text before the
            // first NUL character or the end of the stream, whichever comes first.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }

            if (ZeusLogger.isDebug()) {
                ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + processName.toString());
            }
            return processName.toString();
        } catch (Throwable e) {
            // Any failure, such as a missing file or a bad charset, yields null instead of
            // throwing.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * @return 当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        String processNameTemp = getProcessName();
        // A name that contains the decoded marker is never the main process, even before it is
        // compared with the package name.
        if (processNameTemp != null && processNameTemp.contains(StringDecoder.decode(""))) {
            return false;
        }
        // A null name also gives false. Otherwise the name must equal the package name exactly.
        return processNameTemp != null && processNameTemp.equals(context.getPackageName());
    }

    public static String extractProcessSuffix(String processName) {
        if (!TextUtils.isEmpty(processName)) {
            // split treats its argument as a regular expression. The method returns the second
            // piece, the text after the first marker and before any next one. An empty name, or
            // one without the marker, gets the decoded default.
            if (processName.contains(StringDecoder.decode(""))) {
                String[] array = processName.split(StringDecoder.decode(""));
                return array[1];
            }
        }
        return StringDecoder.decode("");
    }
}
