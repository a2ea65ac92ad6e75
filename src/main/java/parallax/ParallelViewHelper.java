/*
 * Accumulates tilt steps from a TiltSensor into two angles clamped to plus or minus MAX_ANGLE and
 * moves the view in proportion. The helper becomes the sensor's listener on construction. start
 * and stop only register and unregister the sensor, so the angles persist across restarts.
 */
package parallax;

import android.content.Context;
import android.view.View;

import sensor.TiltSensor;

/**
 * 视差图层：随手机倾斜平移控件。depth 为满倾斜（约 30°）时平移量占控件宽高的比例，负值与倾斜方向相反。
 */
public class ParallelViewHelper implements TiltSensor.TiltListener {

    public static final float MAX_ANGLE = 0.5f;

    public final View view;
    public final TiltSensor tiltSensor;
    public float depth;
    public float angleX;
    public float angleY;

    public ParallelViewHelper(Context context, View view) {
        this.view = view;
        this.tiltSensor = new TiltSensor(context);
        tiltSensor.setListener(this);
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void start() {
        tiltSensor.start();
    }

    public void stop() {
        tiltSensor.stop();
    }

    @Override
    public void onTilt(float tiltX, float tiltY) {
        angleX = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angleX + tiltX));
        angleY = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angleY + tiltY));
        // A full angle maps to depth times the view's size. With depth 0.1, a 300 px wide view and
        // angleX 0.25, the shift is 0.25 / 0.5 × 0.1 × 300 = 15 px.
        view.setTranslationX(angleX / MAX_ANGLE * depth * view.getWidth());
        view.setTranslationY(angleY / MAX_ANGLE * depth * view.getHeight());
    }
}
