/*
 * Helpers shared by the dex steps. They derive output file names from a source path's extension
 * and assemble the argument array for the optimisation command that CommandExecutor runs. They
 * also read a runtime tag by reflection and check that outputs exist. The output extension depends
 * on whether the device runs API 26 or later. MODE_ODEX and MODE_DEX choose which target argument
 * buildDexOptArgs adds.
 */
package com.bytedance.pangle.dex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.util.MethodUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

/**
 * dex 优化相关的文件名与命令参数工具
 */
public final class DexNameUtils {

    /**
     * 获取 SharedPreferences
     * @param context context
     * @return SharedPreferences
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * 根据文件后缀生成优化产物的文件名
     * @param dexFileName 文件路径
     * @return 优化产物的文件名
     */
    public static String getDexFileNameWithExt(String dexFileName) {
        // The suffix includes the separator itself. One listed suffix is returned unchanged, and
        // two others are replaced by soName. Any other suffix gets soName appended to the whole
        // input path.
        String suffix = dexFileName.substring(dexFileName.lastIndexOf(StringDecoder.decode("")));
        String soName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? StringDecoder.decode("") : StringDecoder.decode("");
        if (StringDecoder.decode("").equals(suffix)) {
            return suffix;
        } else if (StringDecoder.decode("").equals(suffix) || StringDecoder.decode("").equals(suffix)) {
            return suffix.replace(suffix, soName);
        } else {
            return dexFileName + soName;
        }
    }


    /**
     * The arguments are ordered as follows: a base argument, four extra options on API 24 and
     * above, the runtime tag option, a target option chosen by mode, then the source and output
     * arguments.
     */
    public static String[] buildDexOptArgs(String srcFile, String outFile, int mode) {
        List<String> optList = new ArrayList<>();
        optList.add(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 安卓7.0 以上，进行额外操作
            optList.add(StringDecoder.decode(""));
            optList.add(StringDecoder.decode(""));
            optList.add(StringDecoder.decode(""));
            optList.add(StringDecoder.decode(""));
        }
        // If getRuntimeTag returns null, string concatenation appends the text "null" to this
        // argument.
        optList.add(StringDecoder.decode("") + DexNameUtils.getRuntimeTag());
        if (mode == MODE_ODEX) {
            if (BuildUtils.isSplitLayout()) {
                optList.add(StringDecoder.decode(""));
            } else {
                optList.add(StringDecoder.decode(""));
            }
        } else if (mode == MODE_DEX) {
            optList.add(StringDecoder.decode(""));
        }
        optList.add(StringDecoder.decode("") + srcFile);
        optList.add(StringDecoder.decode("") + outFile);
        return optList.toArray(new String[optList.size()]);
    }


    /**
     * Returns null when the reflective lookup or call fails, after printing the stack trace.
     */
    public static String getRuntimeTag() {
        String runtimeTag = null;
        try {
            runtimeTag = (String) MethodUtils.invokeStaticMethod(
                    Class.forName(StringDecoder.decode("")),
                    StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runtimeTag;
    }

    public static String getDexFileName(String dexPath) {
        // Takes the name after the last path separator, then its extension from the last dot-like
        // marker. The rules match getDexFileNameWithExt, except that the first branch keeps the
        // whole name unchanged.
        String dexName = dexPath.substring(dexPath.lastIndexOf(StringDecoder.decode("")) + 1);
        String extension = dexName.substring(dexName.lastIndexOf(StringDecoder.decode("")));
        String soName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? StringDecoder.decode("") : StringDecoder.decode("");
        if (StringDecoder.decode("").equals(extension)) {
            // finish do nothing
        } else if (StringDecoder.decode("").equals(extension) || StringDecoder.decode("").equals(extension)) {
            dexName = dexName.replace(extension, soName);
        } else {
            dexName = dexName + soName;
        }
        return dexName;
    }


    public static int MODE_ODEX = 1;
    public static int MODE_DEX = 2;

    /**
     * 执行 dex 优化命令
     * @param dexFilePath  源文件的绝对路径
     * @param odexFilePath 输出文件的绝对路径
     * @return 执行结果
     */
    public static boolean runDexOptCommand(String dexFilePath, String odexFilePath) {
        String[] args = buildDexOptArgs(dexFilePath, odexFilePath, MODE_ODEX);
        return CommandExecutor.execCommand(args);
    }


    /**
     * 检查第一个文件是否存在且有效
     * @param filePaths  文件路径列表
     * @return 文件是否存在且有效
     */
    public static boolean checkFilesExist(String... filePaths) {
        // The loop only covers index 0, so only the first path is checked. Callers must pass at
        // least one path, because an empty argument list makes filePaths[0] throw.
        for (int index = 0; index <= 0; index++) {
            String filePath = filePaths[index];
            File file = new File(filePath);
            if (!file.exists() || !FileChecker.isValid(file)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查 dex 文件是否都存在
     * @param outputDir   输出目录路径
     * @param dexNameList  dex 名列表
     * @return dex 文件都存在返回为 true
     */
    public static boolean checkDexFilesExist(String outputDir, String... dexNameList) {
        // With no names the method returns true. Each name is first mapped through getDexFileName,
        // so callers pass source names, not output names.
        for (String dexName : dexNameList) {
            String dexPath = outputDir + File.separator + getDexFileName(dexName);
            if (!new File(dexPath).exists()) {
                return false;
            }
        }
        return true;
    }
}
