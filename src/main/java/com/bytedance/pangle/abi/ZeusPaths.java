/*
 * Builds the on-disk directory layout for plugins and creates directories when they are asked for.
 * Three base directories are kept in static fields once computed: an internal directory under the
 * app files dir, a root directory under the files dir that holds each plugin's tree, and a
 * download directory. Per-plugin paths go through resolveDirPath. It joins the root, the plugin
 * name, a version string and fixed decoded segments, skipping empty ones, then creates the result
 * with mkdirs. getVersionDirPath builds the same first two levels without creating anything.
 * Several paths switch layout on BuildUtils.isSplitLayout and append the runtime tag from
 * DexNameUtils.
 */
package com.bytedance.pangle.abi;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.ZeusDirNames;
import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.dex.DexNameUtils;

import java.io.File;

import app.crypto.StringDecoder;

/**
 * <p>
 * Description: 管理 Zeus 相关的文件路径，安装目录、主目录、下载目录、dex 文件路径等
 */
public final class ZeusPaths {

    /**
     * Set once by ensureRootDir. It is the parent of every per-plugin path.
     */
    private static File rootDir;
    private static File filesDir;
    private static File downloadDir;

    /**
     * 确定目录存在，不存在就创建
     *
     * @param file 目录
     * @return 目录路径
     */
    private static String ensureDirPath(File file) {
        if (file != null) {
            if (!file.exists()) {
                // The mkdirs result is not checked, so the path is returned whether or not the
                // directory could be created.
                file.mkdirs();
            }
            return file.getPath();
        }
        return null;
    }

    /**
     * 获取内部存储的目录路径
     *
     * @return 内部存储的目录路径
     */
    public static String getInternalDirPath() {
        Context context = Zeus.getAppApplication();
        // Computed on the first call. Later calls only re-create the directory if it has been
        // deleted.
        if (filesDir == null) {
            filesDir = new File(context.getFilesDir(),
                    StringDecoder.decode("") + ZeusDirNames.INTERNAL_DIR_NAME);
        }
        return ensureDirPath(filesDir);
    }

    /**
     * 获取外部存储的目录路径
     *
     * @return 外部存储的目录路径
     */
    public static String getExternalDirPath() {
        Context context = Zeus.getAppApplication();
        try {
            // A path is returned only when the storage state equals the decoded value and the app
            // external files dir is available. Otherwise, or on any exception, the result is null.
            if (StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
                File file = context.getExternalFilesDir(StringDecoder.decode("") + ZeusDirNames.EXTERNAL_DIR_NAME);
                if (file != null) {
                    return ensureDirPath(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void ensureRootDir() {
        // The root is computed and created only once. If it is deleted later, resolveDirPath's
        // mkdirs on the full child path re-creates it as a parent.
        if (rootDir == null) {
            Context context = Zeus.getAppApplication();
            rootDir = new File(context.getFilesDir(), StringDecoder.decode("") + ZeusDirNames.ROOT_DIR_NAME);
            ensureDirPath(rootDir);
        }
    }

    /**
     * 获取插件 Dex 文件路径
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @return Dex 文件路径
     */
    public static String getDexFilePath(String pluginName, int version) {
        String dexPath = resolveDirPath(pluginName, StringDecoder.decode("") + version, StringDecoder.decode(""), StringDecoder.decode(""));
        return new File(dexPath).getPath();
    }

    /**
     * 获取 lib 存放路径
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @return lib 存放路径
     */
    public static String getLibraryPath(String pluginName, int version) {
        String libDirPath = resolveDirPath(pluginName, StringDecoder.decode("") + version, StringDecoder.decode(""));
        return new File(libDirPath).getPath();
    }

    /**
     * 获取 odex 文件路径
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @return odex 文件路径
     */
    public static String getOdexFilePath(String pluginName, int version) {
        String odexDir = resolveDirPath(pluginName, StringDecoder.decode("") + version, StringDecoder.decode(""), StringDecoder.decode(""));
        // The directory is created, but the named file inside it is not. Only its path is
        // produced.
        return new File(odexDir, StringDecoder.decode("")).getPath();
    }

    /**
     * 获取安全 Dex 文件路径
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @return 安全 Dex 文件路径
     */
    public static String getSecureDexPath(String pluginName, int version) {
        // The split layout adds extra segments, ending with the runtime tag. If getRuntimeTag
        // returns null, resolveDirPath skips that segment and the path ends one level higher.
        if (BuildUtils.isSplitLayout()) {
            String secureDexPath = resolveDirPath(pluginName,
                    StringDecoder.decode("") + version, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), DexNameUtils.getRuntimeTag());
            return secureDexPath;
        } else {
            return resolveDirPath(pluginName, StringDecoder.decode("") + version, StringDecoder.decode(""));
        }
    }

    /**
     * 获取插件路径
     *
     * @param pluginName 插件名称
     * @param version    插件版本号
     * @return 插件路径
     */
    public static String getPluginPath(String pluginName, int version) {
        return resolveDirPath(pluginName, StringDecoder.decode("") + version, StringDecoder.decode(""));
    }

    /**
     * 解析路径，目录不存在时创建
     *
     * @param dirs 路径
     * @return 完整路径
     */
    private static String resolveDirPath(String... dirs) {
        ensureRootDir();
        File file = rootDir;
        // Empty or null segments are skipped. For example, resolveDirPath("demo", "3", null)
        // yields <root>/demo/3, which is then created.
        if (dirs.length > 0) {
            for (String dir : dirs) {
                if (!TextUtils.isEmpty(dir)) {
                    file = new File(file, dir);
                }
            }
        }
        return ensureDirPath(file);
    }

    /**
     * 获取优化后的路径
     *
     * @param pluginName 插件名
     * @param versionStr 版本号
     * @return 优化后的路径
     */
    public static String getOatPath(String pluginName, int versionStr) {
        return resolveDirPath(pluginName, StringDecoder.decode("") + versionStr, StringDecoder.decode(""));
    }

    /**
     * 获取 odex 目录路径
     *
     * @param pluginName 插件名
     * @param versionStr 版本号
     * @return odex 目录路径
     */
    public static String getOdexDirPath(String pluginName, int versionStr) {
        // Unlike getOatPath, this returns a file name inside the created directory, not the
        // directory itself.
        String odexDir = resolveDirPath(pluginName, StringDecoder.decode("") + versionStr, StringDecoder.decode(""));
        return new File(odexDir, StringDecoder.decode("")).getPath();
    }

    /**
     * 获取 dex 文件路径
     *
     * @param pluginName 插件名
     * @param versionStr 版本号
     * @return dex 文件路径
     */
    public static String getDexOptPath(String pluginName, int versionStr) {
        if (BuildUtils.isSplitLayout()) {
            // As in getSecureDexPath, a null runtime tag drops the last segment of the split
            // layout.
            return resolveDirPath(pluginName, StringDecoder.decode("") + versionStr, StringDecoder.decode(""), StringDecoder.decode(""), DexNameUtils.getRuntimeTag());
        } else {
            return resolveDirPath(pluginName, StringDecoder.decode("") + versionStr, StringDecoder.decode(""));
        }
    }

    /**
     * @return 插件下载目录
     */
    public static String getDownloadDirPath() {
        Context context = Zeus.getAppApplication();
        if (downloadDir == null) {
            File downloadDirInParam = GlobalParam.getInstance().getDownloadDir();
            // A download directory set in GlobalParam takes precedence over the default under the
            // files dir. The choice is cached, so later changes to the parameter have no effect.
            downloadDir = downloadDirInParam == null ? new File(context.getFilesDir(), StringDecoder.decode("") + ZeusDirNames.EXTERNAL_DIR_NAME) : downloadDirInParam;
        }
        return ensureDirPath(downloadDir);
    }

    /**
     * 获取目录完整路径，不创建目录
     *
     * @param pluginName 插件名称
     * @param versionStr 版本
     * @return 目录完整路径
     */
    public static String getVersionDirPath(String pluginName, int versionStr) {
        // Builds the same plugin and version levels as resolveDirPath but never calls mkdirs, so
        // callers can locate a version directory without creating it.
        ensureRootDir();

        File file = rootDir;
        String[] dirs = new String[2];
        dirs[0] = pluginName;
        dirs[1] = StringDecoder.decode("") + versionStr;
        for (String dir : dirs) {
            if (!TextUtils.isEmpty(dir)) {
                file = new File(file, dir);
            }
        }
        return file != null ? file.getPath() : null;
    }


    /**
     * @param pluginName 插件名称
     * @return 插件根目录完整路径
     */
    public static String getPluginRootPath(String pluginName) {
        // Creates <root>/<pluginName> and returns its path.
        return resolveDirPath(pluginName);
    }
}
