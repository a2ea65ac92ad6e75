/*
 * Mutable holder pairing an indexed bitmap with a color triple and a scale.
 */
package app.graphics;

import android.graphics.Bitmap;

import lombok.Getter;

@Getter
public class BitmapFrame {
    public int index;
    public Bitmap bitmap;
    public ColorTriple color;
    public double scale;
}
