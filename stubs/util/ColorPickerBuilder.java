// Stand-in for the colour picker's dialog builder (ColorPickerDialogBuilder of
// com.flask.colorpicker, under the name its caller imports; not served by any registry here):
// a dialog with the colour wheel and a lightness slider that hands the chosen colour back.
package util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Sets options on a colour wheel and a dialog builder; build stacks the wheel and, unless
 * disabled, a 0–100 seek bar that sets lightness as a fraction into a vertical layout, and
 * recolours both buttons only once the dialog shows.
 */
public class ColorPickerBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final ColorPickerView picker;
    private boolean lightnessSlider = true;
    private Integer buttonColor;

    private ColorPickerBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        picker = new ColorPickerView(context);
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        picker.setColor(color);
        return this;
    }

    public ColorPickerBuilder setWheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        picker.setWheelType(wheelType);
        return this;
    }

    public ColorPickerBuilder setDensity(int density) {
        picker.setDensity(density);
        return this;
    }

    public ColorPickerBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        picker.addOnColorChangedListener(listener);
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) ->
                listener.onClick(dialog, picker.getSelectedColor(), new Integer[]{picker.getSelectedColor()}));
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerBuilder setLightnessSliderEnabled(boolean enabled) {
        lightnessSlider = enabled;
        return this;
    }

    /**
     * Ignores its argument, so no alpha slider is ever added, unlike the library's builder, which
     * adds one when enabled.
     */
    public ColorPickerBuilder setAlphaSliderEnabled(boolean enabled) {
        return this;
    }

    public ColorPickerBuilder setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        if (lightnessSlider) {
            layout.addView(slider(Math.round(picker.getLightness() * 100), value -> picker.setLightness(value)));
        }
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        if (buttonColor != null) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
            });
        }
        return dialog;
    }

    private interface FractionListener {
        void onFraction(float value);
    }

    private SeekBar slider(int start, FractionListener listener) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        bar.setProgress(start);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onFraction(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }
}
