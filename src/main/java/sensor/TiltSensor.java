/*
 * Wraps the gyroscope. start resets the timestamp and registers for game-rate events. Each event
 * after the first multiplies angular speed by the time since the previous event and passes the
 * angle step to the listener. Without a sensor manager or gyroscope, nothing is registered and no
 * callbacks occur.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 陀螺仪倾斜监听：每次回调给出自上次以来绕 y 轴（左右）和 x 轴（前后）转过的角度（弧度），
 * 使用方把它累加成图层偏移。
 */
public class TiltSensor implements SensorEventListener {

    public interface TiltListener {
        void onTilt(float tiltX, float tiltY);
    }

    /**
     * Converts SensorEvent timestamps, which are in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    public final SensorManager sensorManager;
    public final Sensor gyroscope;
    public TiltListener listener;
    private long lastTimestamp;

    public TiltSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroscope = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public void setListener(TiltListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clearing the timestamp makes the first event after start only set a baseline, so the
        // pause between stop and start is not counted as rotation.
        lastTimestamp = 0;
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0 && listener != null) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            // Angular speed in rad/s times seconds gives radians: 0.5 rad/s over 20 ms gives 0.01.
            // Rotation about the y axis (values[1]) feeds tiltX, and rotation about the x axis
            // (values[0]) feeds tiltY.
            listener.onTilt(event.values[1] * dt, event.values[0] * dt);
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
