/*
 * Shows the strength of the magnetic field and flags likely metal when it passes a fixed
 * threshold. onCreate binds the views, finds the reading text view and gets the sensor service.
 * onResume registers the listener for the default magnetic sensor at UI rate when one exists.
 * onPause removes the listener before the superclass runs, so readings only arrive while the
 * screen is in front.
 */
package com.dornera.toolbox;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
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

import app.sensor.SensorListener;

public class MetalDetectionActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    // 地磁场一般在 25 到 65 微特斯拉之间，超过这个值说明附近有金属
    private static final double METAL_THRESHOLD = 80;

    private SensorManager sensorManager;
    /**
     * Found with findViewById in onCreate rather than bound; the listener writes each reading to
     * it.
     */
    private TextView text;

    private final SensorListener listener = new SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            double x = event.values[0];
            double y = event.values[1];
            double z = event.values[2];
            // This is the magnitude of the field vector. (30, 40, 60) gives about 78.1 μT, below
            // the threshold, while (60, 60, 0) gives about 84.9 μT and adds the warning line.
            double strength = Math.sqrt(x * x + y * y + z * z);
            // The default locale may render the decimal separator as a comma.
            String reading = String.format(Locale.getDefault(), "%.1f μT", strength);
            text.setText(strength > METAL_THRESHOLD ? reading + "\n" + getString(R.string.发现金属) : reading);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detection);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.金属探测器));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        text = findViewById(R.id.text);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sensor is looked up on each resume. With none, nothing is registered and the text
        // keeps its initial content.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor != null) sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(listener);
        super.onPause();
    }
}
