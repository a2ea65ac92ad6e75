/*
 * Computes a checksum of a zip file from the CRC-32 values that its central directory stores for
 * entries under one name prefix. The checksum is returned only when entries with all three
 * required suffixes are present. The CRCs are sorted in descending order so that entry order does
 * not matter, joined as decimal text and hashed.
 */
package com.bytedance.pangle.util.zip;

import android.text.TextUtils;

import util.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crypto.StringDecoder;

public final class ZipChecksums {

    /**
     * 计算 Zip 格式插件的校验值
     *
     * @param file 插件
     * @return 结果，0：插件校验值（匹配条目的 CRC 值按从大到小排序后组合到一起再字符串Hash一次），1：校验值类型标识，2：缺少所需条目时的错误信息
     */
    public static String[] getZipChecksums(File file) {
        String checkSumMessage = "";
        String message = "";
        String checkSumType = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);

            // Entries come from the central directory, so recorded CRCs are used and entry data is
            // never read.
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            List<Long> crcValues = new ArrayList<>();
            boolean firstSuffixFound = false;
            boolean secondSuffixFound = false;
            boolean thirdSuffixFound = false;

            // 遍历 entries 获取匹配条目的 CRC 值，并判断所需条目的存在情况
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith(StringDecoder.decode(""))) {
                    if (name.endsWith(StringDecoder.decode(""))) {
                        firstSuffixFound = true;
                    } else if (name.endsWith(StringDecoder.decode(""))) {
                        secondSuffixFound = true;
                    } else if (name.endsWith(StringDecoder.decode(""))) {
                        thirdSuffixFound = true;
                    }
                    // Every entry with the prefix contributes its CRC, not only those matching a
                    // suffix. Because the suffix checks are an else-if chain, a name counts toward
                    // its first matching suffix only.
                    crcValues.add(zipEntry.getCrc());
                }
            }

            // 降序排列 crcValues
            Collections.sort(crcValues, Collections.<Long>reverseOrder());

            // Example: CRCs 7 and 123 are sorted to 123, 7 and joined as "1237" with no separator.
            StringBuilder crcNumbers = new StringBuilder();
            for (Long crc : crcValues) {
                crcNumbers.append(crc);
            }

            // All three suffix kinds are required; otherwise only the message is set.
            if (firstSuffixFound && secondSuffixFound && thirdSuffixFound) {
                checkSumMessage = HashUtil.hash(crcNumbers.toString());
                checkSumType = StringDecoder.decode("");
            } else {
                message = StringDecoder.decode("");
            }
        } catch (Exception e) {
            // A zip that cannot be opened or read yields three empty strings.
            checkSumMessage = "";
            message = "";
        } finally {
            ZipCentralDirectory.closeQuietly(zipFile);
        }

        // The type is reported only when a hash was produced.
        return new String[]{
                checkSumMessage,
                TextUtils.isEmpty(checkSumMessage) ? "" : checkSumType,
                message
        };
    }

}
