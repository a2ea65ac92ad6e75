/*
 * Verification step of the dex pipeline. It splits the plugin's dex name list from NetworkChecker,
 * then loads each name with DexFile.loadDex, using its file in the dex-opt directory as the output
 * path. It stops at the first failed load and returns true only when every load succeeded. The
 * elapsed time is logged.
 */
package com.bytedance.pangle.dex;

import androidx.annotation.NonNull;

import com.bytedance.pangle.abi.ZeusPaths;
import com.bytedance.pangle.log.ZeusLogger;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;

import app.crypto.StringDecoder;

public final class DexVerifier implements DexOptimizer.DexStep {

    @Override
    public final boolean execute(String pluginName, int version) {
        String dexNames = NetworkChecker.getDexNames(pluginName, version);
        String dexOptPath = ZeusPaths.getDexOptPath(pluginName, version);
        String[] dexNameArray = dexNames.split(StringDecoder.decode(""));
        ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + dexNames);
        long startId = System.currentTimeMillis();
        // The result starts as false, so a split that gives no names makes the step report
        // failure.
        boolean result = false;
        for (String dexName : dexNameArray) {
            String srcFile = dexOptPath + File.separator + DexNameUtils.getDexFileName(dexName);
            // The dex name is passed as the source and the dex-opt file as the output path,
            // matching DexFile.loadDex's argument order.
            result = loadDexSafely(dexName, srcFile);
            if (result) {
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                break;
            }
        }
        ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - startId) + StringDecoder.decode("") + result);
        return result;
    }

    private static boolean loadDexSafely(@NonNull String absolutePath, @NonNull String targetPath) {
        try {
            // Only IOException is caught here. Any other exception propagates out of execute to
            // the caller.
            DexFile.loadDex(absolutePath, targetPath, 0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
