/*
 * Rewrites a zip file in place. It opens the archive, copies the local record of each kept entry
 * into a sibling temporary file, and can pad the extra field of entries with one particular name
 * so that their data starts on a 4096-byte boundary. It then appends a new central directory and
 * end record and renames the temporary file over the original. Copying rewrites entry offsets in
 * the shared ZipArchive model, so the central directory can only be written after the loop. Errors
 * are logged and reported rather than thrown, and the method returns false.
 */
package com.bytedance.pangle.util.zip2;

import com.bytedance.pangle.log.LogFormatter;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.report.EventReporter;
import com.bytedance.pangle.util.BuildUtils;
import com.bytedance.pangle.util.zip2.io.CentralDirectoryWriter;
import com.bytedance.pangle.util.zip2.io.ZipArchiveOpener;
import com.bytedance.pangle.util.zip2.io.ZipNumberWriter;
import com.bytedance.pangle.util.zip2.model.ZipArchive;
import com.bytedance.pangle.util.zip2.model.ZipEntry2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipException;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZipRebuilder {

    /**
     * Returns true only once the rebuilt file has replaced the original. Each of stripEntries and
     * stripExtraEntries enables a filter on name prefix and suffix. When reportMode is 0 nothing
     * is sent; 1 and 2 select their own result codes, and any other value reports code 0.
     */
    public static boolean rebuildArchive(String zipPath, boolean stripEntries, boolean stripExtraEntries, String reportKey, int reportId, int reportMode) {
        // The start time is shared by the success and failure reports, which both send the elapsed
        // milliseconds.
        long currentTimeMillis = System.currentTimeMillis();
        Throwable failure;
        try {
            new ZipArchiveOpener();
            ZipRepackContext context = new ZipRepackContext(ZipArchiveOpener.open(zipPath));
            File tempFile = new File(context.archive.file.getAbsolutePath() + StringDecoder.decode(""));
            // The old temporary file is removed first because opening a RandomAccessFile does not
            // truncate it, so bytes past the new end would otherwise remain.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            RandomAccessFile output = null;
            RandomAccessFile input = null;
            try {
                output = new RandomAccessFile(tempFile, StringDecoder.decode(""));
                input = new RandomAccessFile(context.archive.file, StringDecoder.decode(""));
                // Names of the entries left out of the rebuilt archive.
                Set<String> removedNames = new HashSet<>();
                Iterator<ZipEntry2> iterator = context.archive.directory.entries.iterator();
                // Entries are written back to back from offset 0, so this running total is where
                // the next kept entry begins in the output.
                int nextOffset = 0;
                while (iterator.hasNext()) {
                    ZipEntry2 entry = iterator.next();
                    boolean remove;
                    // On legacy builds this exact name is kept even when stripEntries is set, and
                    // this check runs before the prefix and suffix filter that could remove it.
                    if (stripEntries && BuildUtils.isLegacy() && entry.name.equals(StringDecoder.decode(""))) {
                        remove = false;
                    } else if (stripEntries && entry.name.startsWith(StringDecoder.decode("")) && entry.name.endsWith(StringDecoder.decode(""))) {
                        remove = true;
                    } else {
                        // When neither earlier branch applies, an entry is removed only if
                        // stripExtraEntries is set and its name matches the second prefix and
                        // suffix pair.
                        remove = stripExtraEntries && entry.name.startsWith(StringDecoder.decode("")) && entry.name.endsWith(StringDecoder.decode(""));
                    }
                    if (!remove) {
                        long localOffset = entry.localOffset;
                        boolean alignEntry = StringDecoder.decode("").equals(entry.name);
                        if (!alignEntry) {
                            ZipRepackContext.copyRange(input, output, localOffset, entry.totalSize(), entry.name);
                        } else {
                            // This is where the entry data would start in the output if the header
                            // were copied unchanged.
                            long filePointer = output.getFilePointer() + entry.headerSize();
                            if (filePointer % 4096 != 0) {
                                long extraLength = entry.extraLength;
                                // Subtracting extraLength drops the old extra field from the
                                // position. For example, with the output at 1000, headerSize 60
                                // and extraLength 10, filePointer is 1060 and padding is 4096 -
                                // 1050 = 3046, so the data starts at 1000 + 50 + 3046 = 4096.
                                long padding = 4096 - ((filePointer - extraLength) % 4096);
                                if (padding != 0) {
                                    // Resize the extra field so that the entry data lands on a 4096-byte boundary.
                                    int oldExtraLength = entry.extraLength;
                                    int newExtraLength = (int) padding;
                                    entry.extraLength = newExtraLength;
                                    // The first 28 bytes of a zip local header end just before its
                                    // 2-byte extra-length field, which is replaced here.
                                    ZipRepackContext.copyRange(input, output, localOffset, 28L, entry.name);
                                    ZipNumberWriter numberWriter = context.archive.numberWriter;
                                    // The new length goes through the archive's shared number
                                    // buffer, and that buffer is written in place of the old
                                    // field.
                                    ZipNumberWriter.putInt(numberWriter.buffer, newExtraLength);
                                    output.write(numberWriter.buffer);
                                    // The input position skips the 28 copied bytes and the old
                                    // 2-byte extra-length field.
                                    long nameOffset = localOffset + 28L + 2L;
                                    ZipRepackContext.copyRange(input, output, nameOffset, entry.dataSize, entry.name);
                                    // The new extra field is all zero bytes, and its only job is
                                    // to push the data to the boundary.
                                    output.write(new byte[newExtraLength]);
                                    // Copying resumes past the old extra field in the input, so
                                    // the original extra bytes are dropped.
                                    ZipRepackContext.copyRange(input, output, nameOffset + entry.dataSize + oldExtraLength, entry.trailerSize(), entry.name);
                                } else {
                                    ZipRepackContext.copyRange(input, output, localOffset, entry.totalSize(), entry.name);
                                }
                            } else {
                                ZipRepackContext.copyRange(input, output, localOffset, entry.totalSize(), entry.name);
                            }
                        }
                        // The entry's offset is recorded as its position in the output so that the
                        // later central directory points into the rebuilt file. totalSize is read
                        // after extraLength changed, so any padding is counted in the next offset.
                        long previousOffset = nextOffset;
                        entry.localOffset = previousOffset;
                        nextOffset = (int) (previousOffset + entry.totalSize());
                    } else {
                        removedNames.add(entry.name);
                    }
                }
                // Names of removed entries go to the directory model before it is serialized
                // below.
                context.archive.directory.collectNames(removedNames);
                ZipArchive zipArchive = context.archive;
                if (zipArchive == null) {
                    throw new IOException(StringDecoder.decode(""));
                }
                ByteArrayOutputStream stream = null;
                try {
                    stream = new ByteArrayOutputStream();
                    // The central directory starts right after the last copied entry, which is the
                    // current end of the output.
                    long centralDirectoryOffset = output.getFilePointer();
                    CentralDirectoryWriter.writeCentralDirectory(zipArchive, stream);
                    int centralDirectorySize = stream.size();
                    // End of central directory record
                    zipArchive.numberWriter.writeInt((OutputStream) stream, 101010256);
                    // The disk numbers are zero, marking a single-disk archive.
                    zipArchive.numberWriter.writeShort(stream, 0);
                    zipArchive.numberWriter.writeShort(stream, 0);
                    int entryCount = zipArchive.directory.entries.size();
                    // The count is written twice, once for this disk and once in total, and both
                    // values come from the directory list.
                    zipArchive.numberWriter.writeShort(stream, entryCount);
                    zipArchive.numberWriter.writeShort(stream, entryCount);
                    zipArchive.numberWriter.writeInt((OutputStream) stream, centralDirectorySize);
                    zipArchive.numberWriter.writeInt((OutputStream) stream, (int) centralDirectoryOffset);
                    // The archive comment length is zero, so the record ends here.
                    zipArchive.numberWriter.writeShort(stream, 0);
                    output.write(stream.toByteArray());
                } catch (Throwable writeError) {
                    if (stream != null) {
                        stream.close();
                    }
                    throw writeError;
                }
                stream.close();
                // Rename failure is treated as an error, so the original file is only replaced
                // when the rename succeeds.
                if (!tempFile.renameTo(context.archive.file)) {
                    throw new ZipException(StringDecoder.decode(""));
                }
            } catch (Throwable rebuildError) {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                ZipRepackContext.deleteExisting(tempFile);
                throw rebuildError;
            }
            input.close();
            output.close();
            // After a successful rename the temporary path no longer exists, so this call normally
            // does nothing.
            ZipRepackContext.deleteExisting(tempFile);
            if (reportMode != 0) {
                int resultCode = 0;
                if (reportMode == 1) {
                    resultCode = EventReporter.ResultCode.SUCCESS_MODE_1;
                } else if (reportMode == 2) {
                    resultCode = EventReporter.ResultCode.SUCCESS_MODE_2;
                }
                String detail = new StringBuilder(StringDecoder.decode("")).append(stripExtraEntries)
                        .append(StringDecoder.decode("")).append(stripEntries).toString();
                ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("").concat(String.valueOf(detail)));
                reportResult(resultCode, reportKey, reportId, System.currentTimeMillis() - currentTimeMillis, null, detail);
            }
            return true;
        } catch (Throwable error) {
            failure = error;
        }
        try {
            ZeusLogger.errReport(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(zipPath).append(StringDecoder.decode("")).append(stripEntries).append(StringDecoder.decode("")).append(stripExtraEntries).toString(), failure);
        } finally {
            if (reportMode != 0) {
                // Mode 1 and mode 2 get their own failure codes, and any other non-zero mode
                // reports 0.
                int resultCode = reportMode != 1 ? reportMode == 2 ? EventReporter.ResultCode.FAILURE_MODE_2 : 0 : EventReporter.ResultCode.FAILURE_MODE_1;
                String detail = new StringBuilder(StringDecoder.decode("")).append(stripExtraEntries)
                        .append(StringDecoder.decode("")).append(stripEntries).toString();
                ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("").concat(String.valueOf(detail)));
                reportResult(resultCode, reportKey, reportId, System.currentTimeMillis() - currentTimeMillis, failure, detail);
            }
        }
        return false;
    }

    /**
     * Builds the category, metric and extra JSON objects and sends them as a single zip-rebuild
     * event. The detail string and the formatted error are joined into one extra field.
     */
    private static void reportResult(int resultCode, String reportKey, int reportId, long durationMs, Throwable error, String detail) {
        JSONObject categoryData = new JSONObject();
        JSONObject extraData = new JSONObject();
        JSONObject metricData = new JSONObject();
        try {
            categoryData.putOpt(StringDecoder.decode(""), LogFormatter.format(Integer.valueOf(resultCode)));
            categoryData.putOpt(StringDecoder.decode(""), LogFormatter.format(reportKey));
            categoryData.putOpt(StringDecoder.decode(""), LogFormatter.format(Integer.valueOf(reportId)));
            metricData.putOpt(StringDecoder.decode(""), LogFormatter.formatDuration(durationMs));
            StringBuilder sb = new StringBuilder();
            sb.append(detail);
            sb.append(LogFormatter.format(error));
            extraData.putOpt(StringDecoder.decode(""), sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter.getInstance().report(EventReporter.ZIP_REBUILD_EVENT, categoryData, metricData, extraData);
    }
}
