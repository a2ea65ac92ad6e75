/*
 * Picks the device ABI that native libraries should match, caches it, and uses it to pick and copy
 * plugin shared libraries out of a zip archive into a target directory. The static block fills the
 * ABI-to-bit-width table and detects the ABI once at class load. Detection first reads a value
 * from the app's ApplicationInfo and checks it against the process word length, then falls back to
 * matching the host APK's native entries against the device's supported ABI order. scanZipAbis
 * groups an archive's library entries by ABI directory and reports whether the cached ABI is
 * covered. extractSharedLibs first copies requested host libraries, then extracts the matching
 * archive entries with retries.
 */
package com.bytedance.pangle.abi;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.FileUtils;
import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.util.Pair2;
import com.bytedance.pangle.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbiUtils {
    /**
     * Known ABI names mapped to their bit width (32 or 64); its keys act as the whitelist of ABI
     * directory names in groupEntriesByAbi, and its values are compared against the process word
     * length.
     */
    private static Map<String, Integer> abiBits = new HashMap<>();
    /**
     * Cached detection result, filled by the static block; scanZipAbis and extractSharedLibs read
     * this field directly rather than through getAbi.
     */
    private static String abi;

    static {
        abiBits.put(StringDecoder.decode(""), 64);
        abiBits.put(StringDecoder.decode(""), 32);
        abiBits.put(StringDecoder.decode(""), 32);
        abiBits.put(StringDecoder.decode(""), 64);
        abiBits.put(StringDecoder.decode(""), 32);
        abiBits.put(StringDecoder.decode(""), 64);
        abiBits.put(StringDecoder.decode(""), 32);
        // Runs after abiBits is filled because detectAbiFromAppInfo looks up bit widths in it;
        // loading the class therefore queries the package manager and may open the host APK.
        abi = detectAbi();
    }

    /**
     * Returns a map from ABI directory name to the archive's native entries under it, keeping only
     * ABIs that abiBits knows; an archive with no such entries yields an empty map.
     */
    private static Map<String, List<ZipEntry>> groupEntriesByAbi(ZipFile file) {
        Map<String, List<ZipEntry>> entries_ = new HashMap<>();
        Enumeration<? extends ZipEntry> enumeration = file.entries();
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = enumeration.nextElement();
            // An entry is skipped if it is a directory, contains the excluded substring, lacks the
            // required prefix, or does not fully match the pattern.
            if (entry.isDirectory() || entry.getName().contains(StringDecoder.decode("")) || !entry.getName().startsWith(StringDecoder.decode("")) || !pattern.matcher(entry.getName()).matches()) {
                continue;
            }

            String[] dirs = entry.getName().split(File.separator);
            if (dirs != null && dirs.length >= 2) {
                // The parent directory is taken as the ABI, e.g. a name split into [dir1, dir2,
                // name] gives the key dir2; unknown directory names are dropped.
                String abi_ = dirs[dirs.length - 2];
                if (abiBits.containsKey(abi_)) {
                    if (entries_.get(abi_) == null) {
                        entries_.put(abi_, new LinkedList<>());
                    }
                    entries_.get(abi_).add(entry);
                }
            }
        }
        ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + file.getName() + StringDecoder.decode("") + entries_.toString());
        return entries_;
    }

    /**
     * Unboxing the map value throws NullPointerException when the current ABI has no entry in
     * abiBits.
     */
    public static int getAbiBits() {
        int bits;
        String abi_ = getAbi();
        bits = abiBits.get(abi_);
        return bits;
    }

    /**
     * Prefers the ApplicationInfo-based answer; only a null from it triggers the costlier APK
     * scan.
     */
    private static String detectAbi() {
        JSONObject abiLogs = buildAbiJson();
        String appInfoAbi = detectAbiFromAppInfo(abiLogs);
        if (appInfoAbi != null) {
            return appInfoAbi;
        } else {
            String apkAbi = detectAbiFromApk(abiLogs);
            return apkAbi;
        }
    }

    /**
     * Builds the diagnostic JSON that both detection steps add their observations to through
     * putJsonSafely.
     */
    private static JSONObject buildAbiJson() {
        JSONObject abiLogs = new JSONObject();
        try {
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            abiLogs.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abiLogs;
    }

    /**
     * Chooses the first ABI in the device's preference order that the host APK ships libraries
     * for; if the APK has none, or nothing matches, or anything throws, the device's primary ABI
     * is returned.
     */
    private static String detectAbiFromApk(JSONObject abiLogs) {
        try {
            // Resolves the host's own installed APK path through the package manager.
            String apkPath = Zeus.getAppApplication().getPackageManager().getPackageInfo(Zeus.getAppApplication().getPackageName(), 0).applicationInfo.sourceDir;
            ZipFile file = new ZipFile(new File(apkPath));
            Map<String, List<ZipEntry>> abis = groupEntriesByAbi(file);
            // The key set is copied so the lookup still works after the zip is closed below.
            Set<String> forSet = new HashSet<>(abis.keySet());
            String[] orderOfAbis = null;
            try {
                file.close();
            } catch (IOException e) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            // Before Lollipop only the two legacy CPU ABI fields exist, so the preference list has
            // exactly those two entries.
            if (BuildUtils.isLollipopOrAbove()) {
                orderOfAbis = Build.SUPPORTED_ABIS;
            } else {
                orderOfAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            // With no native libraries in the APK there is nothing to match, so the device's top
            // preference is used directly.
            if (forSet.isEmpty()) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + orderOfAbis[0]);
                putJsonSafely(abiLogs, StringDecoder.decode(""), orderOfAbis[0]);
                return orderOfAbis[0];
            } else {
                for (String abi_ : orderOfAbis) {
                    if (forSet.contains(abi_)) {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(abi_));
                        putJsonSafely(abiLogs, StringDecoder.decode(""), abi_);
                        return abi_;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including a missing package or unreadable APK, is reported and then
            // handled by the device-default fallback below.
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), t);
            putJsonSafely(abiLogs, StringDecoder.decode(""), StringDecoder.decode(""));
        }


        // Also reached when the APK has libraries but none for any ABI the device supports;
        // pre-Lollipop this uses CPU_ABI only, not CPU_ABI2.
        if ( BuildUtils.isLollipopOrAbove()) {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            putJsonSafely(abiLogs, StringDecoder.decode(""), supportedAbis[0]);
            return supportedAbis[0];
        } else {
            String abi_ = Build.CPU_ABI;
            putJsonSafely(abiLogs, StringDecoder.decode(""), abi_);
            return abi_;
        }
    }

    /**
     * Appends the entries of one ABI to the output list, skipping any whose file name was already
     * taken, so when several ABIs are merged the first one added wins for each library name.
     */
    private static void addUniqueEntries(Map<String, List<ZipEntry>> entriesAbis, String abi_, List<ZipEntry> entries, Set<String> uniqueAbis) {
        List<ZipEntry> hostEntries = entriesAbis.get(abi_);
        if (hostEntries == null || hostEntries.size() == 0) {
            return;
        }

        for (ZipEntry zipEntry : hostEntries) {
            // Takes the part after the last separator as the library file name, the same name
            // extractEntry writes to.
            String fileName = zipEntry.getName().substring(zipEntry.getName().lastIndexOf(File.separator) + 1);
            if (!uniqueAbis.contains(fileName)) {
                entries.add(zipEntry);
                uniqueAbis.add(fileName);
            }
        }
    }

    /**
     * Copies one archive entry into libDstDir under its bare file name, replacing any existing
     * file of that name; entries containing the excluded substring are silently skipped.
     */
    private static void extractEntry(ZipFile hostFile, ZipEntry zipEntry, File libDstDir) throws IOException {
        String entryName = zipEntry.getName();
        if (entryName.contains(StringDecoder.decode(""))) {
            return;
        }
        String fileName = entryName.substring(entryName.lastIndexOf(File.separator) + 1);
        File libFile = new File(libDstDir, fileName);

        int copyCount = 0;
        boolean copyOK = false;
        // Retries failed copies: copyCount goes 0, 1, 2, 3 on the first three IOExceptions, and
        // the fourth failure is rethrown, so at most four attempts are made.
        while (true) {
            if (libFile.exists()) {
                // Deleting first means a partial file from a failed attempt never survives into
                // the next try.
                libFile.delete();
            }

            try {
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + zipEntry + StringDecoder.decode("") + libFile);
                StreamUtils.copy(hostFile.getInputStream(zipEntry), new FileOutputStream(libFile));
                copyOK = true;
            } catch (IOException t) {
                if (copyCount >= 3) {
                    throw t;
                }
                copyCount++;
            }
            if (copyOK) {
                return;
            }
        }
    }

    /**
     * True if any non-directory entry's full name matches the pattern; an unreadable archive is
     * reported and yields false, and the zip is closed in every case.
     */
    public static boolean hasMatchingEntry(File path) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = enumeration.nextElement();
                if (!entry.isDirectory() && pattern.matcher(entry.getName()).matches()) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
            return false;
        } finally {
            try {
                if (zipFile != null)
                    zipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    /**
     * Returns the cached ABI, re-running detection only while the cached value is null.
     */
    public static String getAbi() {
        if (abi != null) {
            return abi;
        } else {
            String abi_ = detectAbi();
            abi = abi_;
            return abi_;
        }
    }

    /**
     * Lollipop and above only: reads an ABI string by reflection from the app's ApplicationInfo
     * and accepts it only if its bit width agrees with the process, otherwise returns null so the
     * APK scan decides.
     */
    private static String detectAbiFromAppInfo(JSONObject abiLogs) {
        String appInfoAbi = null;
        if (BuildUtils.isLollipopOrAbove()) {
            try {
                appInfoAbi = (String) FieldUtils.readField(Zeus.getAppApplication().getApplicationInfo(), StringDecoder.decode(""));
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(appInfoAbi));
                putJsonSafely(abiLogs, StringDecoder.decode(""), appInfoAbi);
                if (appInfoAbi != null) {
                    // Stays 0 when the process word length cannot be determined.
                    int WORD_LENGTH = 0;
                    // Process.is64Bit() is only available from API 23
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            // Process.is64Bit reports whether the current process runs as 64-bit.
                            WORD_LENGTH = android.os.Process.is64Bit() ? 64 : 32;
                            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(WORD_LENGTH));
                        } catch (Exception e) {
                            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(WORD_LENGTH));
                        }
                    } else {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    putJsonSafely(abiLogs, StringDecoder.decode(""), String.valueOf(WORD_LENGTH));
                    // With an unknown word length there is nothing to check against, so the
                    // reflected value is trusted.
                    if (WORD_LENGTH == 0) {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + appInfoAbi);
                        return appInfoAbi;
                    }
                    // Example: a reflected ABI mapped to 32 in a 64-bit process does not match, so
                    // null is returned; an ABI missing from abiBits throws on unboxing and is
                    // handled by the catch below.
                    if (abiBits.get(appInfoAbi) == WORD_LENGTH) {
                        ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + appInfoAbi);
                        return appInfoAbi;
                    }
                }
            } catch (Exception e) {
                // Reflection failures and the unboxing NullPointerException both end here, leaving
                // the method to return null.
                ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
                putJsonSafely(abiLogs, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        return null;
    }

    /**
     * Returns whether the archive suits the cached ABI, paired with its entries grouped by ABI so
     * the map can be passed on to extractSharedLibs without rescanning.
     */
    public static Pair2<Boolean, Map<String, List<ZipEntry>>> scanZipAbis(File hostFile) {
        Map<String, List<ZipEntry>> entries = new HashMap<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(hostFile);
            entries.putAll(groupEntriesByAbi(zipFile));
            // An archive without native libraries cannot mismatch, so it is reported as fitting
            // with an empty map.
            if (entries.isEmpty()) {
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + hostFile);
                return new Pair2<>(true, entries);
            }
            boolean fits = containsAbi(entries, abi);
            if (fits) {
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + fits + StringDecoder.decode("") + hostFile);
            } else {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + fits + StringDecoder.decode("") + hostFile);
            }
            return new Pair2<>(fits, entries);
        } catch (IOException e) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
            // On I/O failure the map is returned as far as it was filled, and the flag is false.
            return new Pair2<>(false, entries);
        } finally {
            try {
                if (zipFile != null)
                    zipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    /**
     * For the two ABI names in the first check, the presence of either of two ABI keys counts as a
     * match; any other ABI needs its exact key.
     */
    private static boolean containsAbi(Map<String, List<ZipEntry>> abis, String abi) {
        if (TextUtils.equals(abi, StringDecoder.decode("")) || TextUtils.equals(abi, StringDecoder.decode(""))) {
            return abis.containsKey(StringDecoder.decode("")) || abis.containsKey(StringDecoder.decode(""));
        }
        return abis.containsKey(abi);
    }

    /**
     * Wraps JSONObject.put so that logging a diagnostic value cannot abort detection; failures are
     * only printed.
     */
    private static void putJsonSafely(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies host libraries the plugin shares, then extracts the plugin archive's libraries for
     * the cached ABI into libDstDir; when entriesAbis is null the archive is scanned here.
     */
    public static void extractSharedLibs(File srcFile, File libDstDir, String pkgName, Map<String, List<ZipEntry>> entriesAbis) throws IOException {
        ZipFile hostFile = null;
        try {
            Plugin plugin = Zeus.getPlugin(pkgName);
            // mSharedHostSos lists library file names to take from the host's native library
            // directories instead of the plugin archive.
            if (plugin.mSharedHostSos.size() != 0) {
                List<String> pluginSos = new ArrayList<>(plugin.mSharedHostSos);
                String nativeDir = Zeus.getAppApplication().getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(nativeDir)) {
                    // nativeLibraryDir is split on the path separator so each directory is
                    // searched in turn.
                    String[] dirs = nativeDir.split(File.pathSeparator);
                    for (String so : plugin.mSharedHostSos) {

                        for (String dir : dirs) {
                            File hostSo = new File(dir, so);
                            // Removing the name from pluginSos after the first copy stops later
                            // directories from copying the same library again.
                            if (pluginSos.contains(so) && hostSo.exists()) {
                                FileUtils.copyFile(hostSo.getAbsolutePath(), new File(libDstDir, so).getAbsolutePath());
                                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + hostSo.getAbsolutePath());
                                pluginSos.remove(so);
                            }
                        }
                    }
                }
            }

            // Opened only after the host copies, so it is closed by the finally block even when no
            // extraction happens.
            hostFile = new ZipFile(srcFile);
            if (entriesAbis == null) {
                entriesAbis = groupEntriesByAbi(hostFile);
            }

            // A mismatch returns before extraction, but host libraries copied above stay in
            // libDstDir.
            boolean fits = containsAbi(entriesAbis, abi);
            ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + fits + StringDecoder.decode("") + pkgName);
            if (!fits) {
                return;
            }

            List<ZipEntry> toExtractEntries = null;
            if (entriesAbis != null && !entriesAbis.isEmpty()) {
                toExtractEntries = new LinkedList<>();
                Set<String> uniqueAbis = new HashSet<>();
                //ABI映射
                byte index = -1;
                // Maps the ABI to a case index by hash and then by equals, which guards against
                // hash collisions; an ABI matching no case leaves index at -1, adds nothing, and
                // ends in the log below.
                switch (abi.hashCode()) {
                    case -1073971299:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 5;
                        }
                        break;
                    case -806050265:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case -738963905:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    case 117110:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case 3351711:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 6;
                        }
                        break;
                    case 145444210:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 1431565292:
                        if (abi.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                }

                // Cases 1 and 2 merge two ABI lists, with the first list's libraries winning on
                // duplicate file names via addUniqueEntries.
                switch (index) {
                    case 0:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        break;
                    case 1:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        break;
                    case 2:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        break;
                    case 3:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        break;
                    case 4:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        break;
                    case 5:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                        break;
                    case 6:
                        addUniqueEntries(entriesAbis, StringDecoder.decode(""), toExtractEntries, uniqueAbis);
                }
            }

            // The directory is created only when there is something to write.
            if (toExtractEntries != null && !toExtractEntries.isEmpty()) {
                if (!libDstDir.exists()) {
                    libDstDir.mkdirs();
                }

                Iterator<ZipEntry> iterator = toExtractEntries.iterator();

                while (iterator.hasNext()) {
                    ZipEntry zipEntry = iterator.next();
                    // An IOException left after extractEntry's retries stops extraction of the
                    // remaining entries and propagates; a file with the same name as a copied host
                    // library replaces it.
                    extractEntry(hostFile, zipEntry, libDstDir);
                }
            } else {
                ZeusLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + pkgName);
            }
        } finally {
            // Closing in finally releases the archive on both normal return and exceptions.
            if (hostFile != null) {
                hostFile.close();
            }
        }
    }
}
