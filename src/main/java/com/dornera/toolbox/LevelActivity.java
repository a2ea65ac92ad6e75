/*
 * Shows the device's tilt, computed from the accelerometer, as two angles. onCreate binds the
 * views and fetches the default accelerometer, warning by toast when there is none. onResume
 * registers this activity as the listener at UI rate, but only when the sensor exists. onPause
 * unregisters it, so readings arrive only while the screen is in front. Each reading is converted
 * to angles and written to textView.
 */
package com.dornera.toolbox;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

import app.callback.ToastBuilder;

public class LevelActivity extends AppCompatActivity implements SensorEventListener {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView)
    public TextView textView;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.水平仪));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without the sensor the screen stays open with its initial text, and no listener is ever
        // registered.
        if (accelerometer == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.该设备没有此传感器).setBackgroundColor(getResources().getColor(R.color.error)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accelerometer != null) sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This also runs on devices without an accelerometer, where nothing was registered.
        sensorManager.unregisterListener(this);
    }

    // 重力在左右、前后两个方向上的倾角，都为 0° 即水平
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // atan2 against the length of the other two components keeps each angle within -90° to
        // 90°. A reading of (0, 0, 9.8) gives 0° for both angles, and (9.8, 0, 0) gives X 90°.
        double roll = Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        double pitch = Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        // Locale.US keeps the decimal point a dot whatever the device language.
        textView.setText(String.format(Locale.US, "X %.1f°\nY %.1f°", roll, pitch));
    }

    /**
     * Accuracy changes do not affect the displayed angles.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
