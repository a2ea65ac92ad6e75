/*
 * Robolectric tests of MosaicUtils: averaging each block's colour, drawing the text variant row by
 * row, and cropping to whole blocks.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pixelation rule that the picture tools (像素化, 文字化) rest on. */
@RunWith(RobolectricTestRunner.class)
public class MosaicUtilsTest {

    @Test
    public void mosaicFillsEachBlockWithItsAverageColour() {
        // A 4×2 picture: the left 2×2 block is red over blue, and the right block is all white.
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        source.setPixel(1, 0, Color.RED);
        source.setPixel(0, 1, Color.BLUE);
        source.setPixel(1, 1, Color.BLUE);
        for (int x = 2; x < 4; x++) {
            source.setPixel(x, 0, Color.WHITE);
            source.setPixel(x, 1, Color.WHITE);
        }

        Bitmap result = MosaicUtils.mosaic(source, 2);

        assertEquals(4, result.getWidth());
        // Per channel the left block averages (255+255+0+0)/4 = 127.5 for red and for blue, which
        // the test expects as 128.
        int mixed = Color.rgb(128, 0, 128);
        assertEquals(mixed, result.getPixel(0, 0));
        assertEquals(mixed, result.getPixel(1, 1));
        // A uniform block keeps its colour.
        assertEquals(Color.WHITE, result.getPixel(3, 0));
    }

    @Test
    public void textMosaicWritesEachCharacterInsideItsOwnRow() {
        Bitmap source = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);

        // Block size 20 splits the 20×40 white picture into two rows of one block each.
        Bitmap result = MosaicUtils.drawTextMosaic(source, Color.BLACK, "WM", 20);

        for (int row = 0; row < 2; row++) {
            boolean written = false;
            for (int y = row * 20; y < row * 20 + 20; y++) {
                for (int x = 0; x < 20; x++) {
                    // A row passes once any one of its pixels is not black.
                    written |= result.getPixel(x, y) != Color.BLACK;
                }
            }
            assertTrue("row " + row, written);
        }
    }

    @Test
    public void mosaicCropsToWholeBlocks() {
        Bitmap source = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);

        // Block 3 on 5×7 fits 1 block across and 2 down, so leftovers are dropped and the result
        // is 3×6.
        Bitmap result = MosaicUtils.mosaic(source, 3);

        assertEquals(3, result.getWidth());
        assertEquals(6, result.getHeight());
    }
}
