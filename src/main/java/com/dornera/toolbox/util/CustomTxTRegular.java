/*
 * A TextView that replaces its typeface with one loaded from an app asset. All three constructors
 * call init after super, so the asset font is applied whether the view is inflated from XML or
 * built in code.
 */
package com.dornera.toolbox.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.crypto.StringDecoder;

public class CustomTxTRegular extends AppCompatTextView {

    public CustomTxTRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomTxTRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CustomTxTRegular(Context context) {
        super(context);
        init();

    }

    private void init() {
        // isInEditMode is true in the layout editor, so the preview keeps the default typeface.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), StringDecoder.decode(""));
            setTypeface(tf);
        }
    }

}
