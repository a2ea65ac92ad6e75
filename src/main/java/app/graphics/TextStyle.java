/*
 * Mutable text rendering options with chainable setters, consumed by BitmapUtils.renderText.
 */
package app.graphics;

import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.FontRes;

import lombok.Getter;

@Getter
public class TextStyle {
    public String text;
    /**
     * renderText ignores an alpha outside 0 to 255, leaving the text color's own alpha.
     */
    public int alpha = 50;
    /**
     * In dp; renderText converts it to pixels with the display density.
     */
    public double textSize = 20;
    @ColorInt public int textColor = 0xff000000;
    @ColorInt public int backgroundColor = 0;
    public Paint.Style style = Paint.Style.FILL;
    @FontRes public int fontRes = 0;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    @ColorInt public int shadowColor = 0xffffffff;
    /**
     * Each style gets its own triple, whose third value serves as the outline width.
     */
    public ColorTriple outline = new ColorTriple(0,0,0);

    public TextStyle(String text) {
        this.text = text;
    }

    public TextStyle withTextSize(double size) {
        this.textSize = size;
        return this;
    }

    public TextStyle withTextColor(@ColorInt int color) {
        this.textColor = color;
        return this;
    }

    public TextStyle withOutlineWidth(double width) {
        this.outline.withThird(width);
        return this;
    }

    public TextStyle withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }
}
