/*
 * Reads a whole stream into memory, hands the bytes to Glide's StandardGifDecoder, and collects
 * one ARGB_8888 copy per decoded frame. SimpleBitmapProvider supplies the decoder with freshly
 * allocated bitmaps and arrays on each request.
 */
package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 GIF 拆成逐帧图片（解码交给 Glide 的 gifdecoder）
 */
public class GifDecoder {

    /**
     * The input stream is closed here even when reading fails. A non-GIF or unreadable input
     * throws IOException. Frames that decode to null are skipped, so the list can be shorter than
     * the frame count.
     */
    public List<Bitmap> decodeFrames(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        // read returns a status code, and anything other than STATUS_OK becomes an IOException.
        if (decoder.read(out.toByteArray()) != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK) {
            throw new IOException("not a readable gif");
        }
        List<Bitmap> frames = new ArrayList<>();
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance must come before getNextFrame, so the first call moves to frame 0 and each
            // later call moves to the next frame.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // Copying into an immutable ARGB_8888 bitmap gives every returned frame the same
                // config, whatever the decoder produced.
                frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            }
        }
        // clear releases the decoder's buffers once all frames are copied.
        decoder.clear();
        return frames;
    }

    static class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
