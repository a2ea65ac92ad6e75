/*
 * Copies one track out of a media file into a new MPEG-4 file without re-encoding. The first track
 * whose MIME type starts with a decoded prefix is selected and a muxer is set up for it. Samples
 * are then read and written one at a time until the extractor has no more.
 */
package com.dornera.toolbox.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.crypto.StringDecoder;

public class AudioExtractor {
    /**
     * Returns false, with no output file opened, when no track's MIME type starts with the prefix.
     */
    public static boolean extractAudio(String input, String output) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(input);
        int trackCount = extractor.getTrackCount();
        MediaMuxer muxer = null;
        int audioTrackIndex = -1;
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(StringDecoder.decode(""));
            if (mime.startsWith(StringDecoder.decode(""))) {
                audioTrackIndex = i;
                extractor.selectTrack(audioTrackIndex);
                muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // The muxer's own track index replaces the extractor's, because writeSampleData
                // below expects the muxer index.
                audioTrackIndex = muxer.addTrack(format);
                muxer.start();
                break;
            }
        }

        if (null == muxer) {
            return false;
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = 0;
        // Each sample must fit in this 500 KB buffer, which is 512000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);
        int sampleSize;
        // readSampleData returns -1 at the end of the selected track, which ends the loop; a
        // zero-length read ends it too.
        while ((sampleSize = extractor.readSampleData(buffer, 0)) > 0) {
            bufferInfo.offset = 0;
            bufferInfo.size = sampleSize;
            bufferInfo.flags = extractor.getSampleFlags();
            bufferInfo.presentationTimeUs = extractor.getSampleTime();
            muxer.writeSampleData(audioTrackIndex, buffer, bufferInfo);
            extractor.advance();
        }

        extractor.release();

        muxer.stop();
        muxer.release();
        return true;
    }

}
