/*
 * A TextView that applies a font loaded from an app asset. Each constructor calls init after
 * super, so the asset font replaces any typeface set by XML attributes or styles.
 */
package com.dornera.toolbox.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.crypto.StringDecoder;

public class CustomTxtSemibold extends AppCompatTextView {

    public CustomTxtSemibold(Context context) {
        super(context);
        init();
    }

    /**
     * Public, so a caller can apply the asset font again after changing the typeface. The
     * edit-mode check keeps the layout preview on the default font.
     */
    public void init() {
        if (!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), StringDecoder.decode(""));
            setTypeface(typeface);
        }
    }

    public CustomTxtSemibold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTxtSemibold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
