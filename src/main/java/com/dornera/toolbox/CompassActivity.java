/*
 * Shows a compass heading from the accelerometer and the magnetic field sensor. onCreate looks up
 * both sensors and warns when either is missing. onResume registers the activity for both only
 * when both exist, and onPause unregisters it, so no readings arrive while the screen is paused.
 * onSensorChanged keeps the latest reading of each sensor; once both are present it converts them
 * into a rotation matrix and an azimuth, shown as a direction name plus degrees.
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

import app.callback.ToastBuilder;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView)
    public TextView textView;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * These hold the latest readings of each sensor; both must be non-null before a heading can be
     * computed.
     */
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Output arrays for getRotationMatrix and getOrientation are reused, so no arrays are
     * allocated per event.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Direction names indexed 0–7 by 45° sectors, where index 0 covers azimuths around 0°. The
     * array resource needs at least 8 entries.
     */
    private String[] directions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        directions = getResources().getStringArray(R.array.compass_directions);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.指南针));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetometer == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.该设备没有此传感器).setBackgroundColor(getResources().getColor(R.color.error)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called without a sensor argument, this removes the listener from every sensor it was
        // registered for.
        sensorManager.unregisterListener(this);
    }

    // 由重力和地磁算出手机顶端所指的方位角
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are cloned because the platform may reuse an event's array for later events.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) gravity = event.values.clone();
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) geomagnetic = event.values.clone();
        if (gravity == null || geomagnetic == null) return;
        // getRotationMatrix returns false when the readings cannot give an orientation, for
        // example in free fall, and that update is skipped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians from -π to π. Adding 360 before % 360 maps it
        // to 0–359. Example: -90.4° becomes 269.6, which rounds to 270, and -0.2° becomes 359.8,
        // which rounds to 360 and wraps to 0.
        int azimuth = (int) Math.round(Math.toDegrees(orientation[0]) + 360) % 360;
        // Adding 22.5 centers each 45° sector on its direction, and % 8 folds 337.5–359 back to
        // index 0. Example: 350 gives 372.5/45 = 8, and 8 % 8 is 0; 100 gives 122.5/45 = 2.
        textView.setText(directions[(int) ((azimuth + 22.5) / 45) % 8] + " " + azimuth + "°");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
