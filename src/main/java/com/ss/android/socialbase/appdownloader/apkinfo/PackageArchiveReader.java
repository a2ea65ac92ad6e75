/*
 * Extracts the package name, version name and version code from an APK, either by finding its
 * compiled manifest entry and reading the attributes of the first start tag, or through the
 * platform PackageManager. getPackageInfo chooses the path. The manual parse runs only when switch
 * bit 0x10000000 is on and the SDK is 21 to 25, and any failure there is reported before falling
 * back to getPackageArchiveInfo. Failures, and out-of-memory errors while loading a label, go
 * through reportMonitorEvent to the download monitor listener when one is registered. loadAppLabel
 * is a separate later step that takes an already obtained PackageInfo and the archive path.
 */
package com.ss.android.socialbase.appdownloader.apkinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.monitor.IDownloadMonitorListener;
import com.ss.android.socialbase.downloader.utils.DownloadExpSwitchCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageArchiveReader {

    /**
     * Returns a PackageInfo that fills only versionName, versionCode and packageName. Every
     * failure, including this method's own checks, leaves through the outer catch as an unchecked
     * XmlParseException whose message appends the cause's message and toString. The finally block
     * closes the parser, the entry stream, the ZipFile and the file stream, ignoring close errors.
     */
    public static PackageInfo parseManifestPackageInfo(@NonNull File apkFile) {
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        ZipFile zipFile = null;
        InputStream manifestStream = null;
        AxmlParser axmlParser = null;
        ZipEntry zipEntry = null;
        String versionCode = null;
        String packageName = null;
        String versionName = null;
        try {
            // On API 24 and above the archive is read in order with ZipInputStream, and the
            // manifest stream is that same stream positioned at the matched entry's data. Lower
            // levels look the entry up through ZipFile instead.
            if (Build.VERSION.SDK_INT >= 24) {
                // Stream through the archive until the manifest entry is reached
                fileInputStream = new FileInputStream(apkFile);
                zipInputStream = new ZipInputStream(fileInputStream);
                while (true) {
                    zipEntry = zipInputStream.getNextEntry();
                    if (zipEntry == null) {
                        break;
                    }
                    if (!zipEntry.isDirectory() && StringDecoder.decode("").equals(zipEntry.getName())) {
                        manifestStream = zipInputStream;
                        break;
                    }
                    // Skips the rest of a non-matching entry before the next getNextEntry; an
                    // error here is ignored so the scan goes on.
                    try {
                        zipInputStream.closeEntry();
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                zipFile = new ZipFile(apkFile);
                Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
                while (entryEnumeration.hasMoreElements()) {
                    zipEntry = entryEnumeration.nextElement();
                    if (!zipEntry.isDirectory() && StringDecoder.decode("").equals(zipEntry.getName())) {
                        manifestStream = zipFile.getInputStream(zipEntry);
                        break;
                    }
                }
            }
            // Catches the loops ending without a match. zipEntry is then null on the stream path,
            // or the last non-matching entry on the ZipFile path, so the name is checked again.
            if (zipEntry == null || !StringDecoder.decode("").equals(zipEntry.getName())) {
                throw new XmlParseException(StringDecoder.decode(""));
            }
            axmlParser = new AxmlParser();
            axmlParser.parse(manifestStream);
            // Advance to the first start tag; token 1 is the end of the document
            int eventType;
            do {
                eventType = axmlParser.nextToken();
                if (eventType == 1) {
                    throw new XmlParseException(StringDecoder.decode(""));
                }
            } while (eventType != 2);
            // Attributes are matched by decoded name. A repeated name overwrites the earlier
            // value, and names that are absent leave their variable null.
            int attributeCount = axmlParser.getAttributeCount();
            for (int attrIndex = 0; attrIndex != attributeCount; attrIndex++) {
                if (StringDecoder.decode("").equals(axmlParser.getAttributeName(attrIndex))) {
                    versionName = readAttributeValue(axmlParser, attrIndex);
                } else if (StringDecoder.decode("").equals(axmlParser.getAttributeName(attrIndex))) {
                    versionCode = readAttributeValue(axmlParser, attrIndex);
                } else if (StringDecoder.decode("").equals(axmlParser.getAttributeName(attrIndex))) {
                    packageName = readAttributeValue(axmlParser, attrIndex);
                }
            }
            // -1 marks "not parsed". A missing, unparseable or literal -1 version code therefore
            // ends in an XmlParseException, while "123" yields 123.
            long parsedVersionCode = -1L;
            try {
                parsedVersionCode = Long.parseLong(versionCode);
            } catch (XmlParseException ignored) {
            }
            if (parsedVersionCode == -1L) {
                throw new XmlParseException(StringDecoder.decode("").concat(String.valueOf(versionCode)));
            }
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.versionName = versionName;
            // The cast keeps only the low 32 bits, so a parsed 4294967297 becomes 1.
            packageInfo.versionCode = (int) parsedVersionCode;
            packageInfo.packageName = packageName;
            // Only the stream path has an open entry to close here; the stream itself is still
            // closed in finally.
            if (zipInputStream != null) {
                try {
                    zipInputStream.closeEntry();
                } catch (Throwable ignored) {
                }
            }
            return packageInfo;
        } catch (Throwable throwable) {
            throw new XmlParseException(new StringBuilder(StringDecoder.decode("")).append(throwable.getMessage())
                    .append(throwable.toString()).toString());
        } finally {
            if (axmlParser != null) {
                try {
                    axmlParser.close();
                } catch (Throwable ignored) {
                }
            }
            if (manifestStream != null) {
                try {
                    manifestStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns null after reporting when there is no PackageManager or the call throws;
     * getPackageArchiveInfo may also return null by itself for an archive it cannot read.
     */
    private static PackageInfo getArchivePackageInfo(@NonNull Context context, @NonNull File apkFile, int flags) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            reportMonitorEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }
        try {
            return pm.getPackageArchiveInfo(apkFile.getPath(), flags);
        } catch (Throwable throwable) {
            reportMonitorEvent(StringDecoder.decode(""), StringDecoder.decode("").concat(String.valueOf(throwable.getMessage())));
        }
        return null;
    }

    /**
     * flags reach only the PackageManager path, because the manual parse ignores them. For
     * example, SDK 23 with the bit set tries the manual parse first, while SDK 28 always goes
     * straight to getPackageArchiveInfo.
     */
    public static PackageInfo getPackageInfo(@NonNull Context context, @NonNull File apkFile, int flags) {
        if (DownloadExpSwitchCode.isSwitchEnable(268435456)) {
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 26) {
                try {
                    return parseManifestPackageInfo(apkFile);
                } catch (Throwable th) {
                    // Any error from the manual parse is reported with its message, and control
                    // then falls through to the PackageManager path.
                    reportMonitorEvent(StringDecoder.decode(""), th.getMessage());
                }
            }
        }
        return getArchivePackageInfo(context, apkFile, flags);
    }

    /**
     * Wraps the message under one decoded key in a JSON object and passes null for the last two
     * listener arguments. It does nothing when no listener is registered.
     */
    private static void reportMonitorEvent(@NonNull String service, @NonNull String message) {
        IDownloadMonitorListener monitorListener = DownloadComponentManager.getDownloadMonitorListener();
        if (monitorListener == null) {
            return;
        }
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), message);
        } catch (JSONException ignored) {
        }
        monitorListener.monitorEvent(service, eventJson, null, null);
    }

    /**
     * Looks only at the top byte of a reference value: 0x01010003 >>> 24 is 1 and gets the decoded
     * prefix, while 0x7f010003 gives an empty prefix.
     */
    private static String resolveTypePrefix(int dataValue) {
        if (dataValue >>> 24 == 1) return StringDecoder.decode("");
        return "";
    }

    /**
     * Turns one attribute into text from its typed value. References are formatted with the prefix
     * and the raw id, integer types print the decimal data (type 16 with data 42 gives "42"), and
     * unknown types format both the data and the type code.
     */
    private static String readAttributeValue(AxmlParser parser, int index) {
        String value;
        int dataType = parser.getAttributeType(index);
        int dataValue = parser.getAttributeData(index);
        // 3: string value, 2: attribute reference, 16..31: integer values
        if (dataType == 3) {
            value = parser.getAttributeStringValue(index);
        } else if (dataType == 2) {
            value = String.format(StringDecoder.decode(""), resolveTypePrefix(dataValue), Integer.valueOf(dataValue));
        } else if (dataType >= 16 && dataType <= 31) {
            value = String.valueOf(dataValue);
        } else {
            value = String.format(StringDecoder.decode(""), Integer.valueOf(dataValue), Integer.valueOf(dataType));
        }
        return value;
    }

    /**
     * Points both source paths at the archive, because PackageManager loads an application's
     * resources, including its label, from these paths. This changes the given PackageInfo in
     * place. Returns null when packageInfo or applicationInfo is absent, or after reporting an
     * OutOfMemoryError; other errors propagate to the caller.
     */
    public static String loadAppLabel(Context context, PackageInfo packageInfo, String apkFilePath) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        packageInfo.applicationInfo.sourceDir = apkFilePath;
        packageInfo.applicationInfo.publicSourceDir = apkFilePath;
        try {
            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (OutOfMemoryError e) {
            reportMonitorEvent(StringDecoder.decode(""), e.getMessage());
        }
        return null;
    }
}
