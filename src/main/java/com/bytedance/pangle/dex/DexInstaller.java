/*
 * One step of the dex pipeline. It runs the external dex optimisation command on the file path
 * from getOdexDirPath, writing to a temporary name in the dex-opt directory. It then renames that
 * output, and a companion file found by swapping a suffix, to their final names. The step succeeds
 * only if the final file exists and passes FileChecker.
 */
package com.bytedance.pangle.dex;

import android.os.Build;

import androidx.annotation.NonNull;

import com.bytedance.pangle.abi.ZeusPaths;
import com.bytedance.pangle.log.ZeusLogger;

import java.io.File;

import app.crypto.StringDecoder;

public final class DexInstaller implements DexOptimizer.DexStep {

    @Override
    public final boolean execute(String pluginName, int version) {
        String odexDirPath = ZeusPaths.getOdexDirPath(pluginName, version);
        ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + odexDirPath);
        String dexOptPath = ZeusPaths.getDexOptPath(pluginName, version);
        // The temporary output is <dexOpt>/<decoded prefix><getDexFileNameWithExt(source)>. The
        // final name is <dexOpt>/<getDexFileName(source)>, so a leftover temporary file never has
        // the final name.
        String tempOut = dexOptPath + File.separator + StringDecoder.decode("") + DexNameUtils.getDexFileNameWithExt(odexDirPath);
        String fileName = dexOptPath + File.separator + DexNameUtils.getDexFileName(odexDirPath);
        boolean dexResult = tryOptimizeDex(odexDirPath, tempOut);
        if (dexResult) {
            // optimize success
            {
                File tempFile = new File(tempOut);
                if (tempFile.exists()) {
                    // The rename result is not checked. The checkFilesExist call below decides the
                    // step's outcome.
                    tempFile.renameTo(new File(fileName));
                }
            }
            // 重命名附带生成的产物文件
            {
                // The companion file is located by replacing one suffix with another in both the
                // temporary and final names. Which suffix is replaced depends on whether the
                // device runs API 26 or later.
                String oldOdexName = StringDecoder.decode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "" : "");
                String newOdexName = StringDecoder.decode("");
                File tempFile = new File(tempOut.replace(oldOdexName, newOdexName));
                if (tempFile.exists()) {
                    tempFile.renameTo(new File(fileName.replace(oldOdexName, newOdexName)));
                }
            }
            // Only the main output file is checked. A missing companion file does not fail the
            // step.
            boolean dexOptRet = DexNameUtils.checkFilesExist(fileName);
            ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + dexOptRet);
            return dexOptRet;
        }
        return false;
    }

    private static boolean tryOptimizeDex(@NonNull String absolutePath, @NonNull String targetPath) {
        try {
            String[] args = DexNameUtils.buildDexOptArgs(absolutePath, targetPath, DexNameUtils.MODE_DEX);
            return CommandExecutor.execCommand(args);
        } catch (Exception e) {
            return false;
        }
    }
}
