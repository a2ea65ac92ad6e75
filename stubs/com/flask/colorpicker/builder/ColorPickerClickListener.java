// Stand-in for the colour picker's com.flask.colorpicker.builder.ColorPickerClickListener (not
// served by any registry here).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
