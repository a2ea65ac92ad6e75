// Stand-in for the colour picker's com.flask.colorpicker.OnColorChangedListener (not served by
// any registry here).
package com.flask.colorpicker;

public interface OnColorChangedListener {

    void onColorChanged(int selectedColor);
}
