/*
 * Feeds hand-built sensor events to the compass and level screens through Robolectric's
 * ShadowSensorManager and checks the text each computes. The sensors field is shared by add and
 * the tests. Each sensor is added before the activity is built, so the screen finds it when it
 * starts and registers for it. sendSensorEventToListeners then reaches those listeners. Building a
 * screen with none of its sensors added shows the missing-sensor banner instead.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** 指南针 and 水平仪 read their sensors through SensorManager. */
@RunWith(RobolectricTestRunner.class)
public class SensorToolsTest {

    private final ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));

    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    @Test
    public void compassShowsWhereTheTopOfThePhonePoints() {
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = add(Sensor.TYPE_MAGNETIC_FIELD);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // lying flat, magnetic north to the phone's left: the top points east
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // The field has a negative x component, toward the phone's left, and none along y. The top
        // of the phone therefore faces 90° clockwise from north, shown as 东 90°.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-22f, 0f, -40f}).build());

        assertEquals("东 90°", activity.textView.getText().toString());
    }

    @Test
    public void compassWithoutSensorsSaysSo() {
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        assertTrue(banner(activity).contains("该设备没有此传感器"));
    }

    @Test
    public void levelShowsTheTiltOfEachAxis() {
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();

        // tilted 30° to the right about the long axis
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{4.905f, 0f, 8.496f}).build());

        // 4.905 / 9.81 = 0.5 = sin 30°, and 8.496 ≈ 9.81 · cos 30°, so X comes out as 30.0° at one
        // decimal; Y, with no y component, is 0.0°.
        assertEquals("X 30.0°\nY 0.0°", activity.textView.getText().toString());
    }

    @Test
    public void levelWithoutAccelerometerSaysSo() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();

        // Without an accelerometer, the level shows the same missing-sensor banner as the compass.
        assertTrue(banner(activity).contains("该设备没有此传感器"));
    }
}
