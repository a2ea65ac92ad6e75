/*
 * One process-wide instance is created by init with the Application and returned by getInstance,
 * which gives null until init runs. Opening, stopping and closing are synchronized on that
 * instance, so calls from different threads do not interleave.
 */
package camera;

import android.app.Application;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 后置摄像头预览（量角器拿它当背景）：init 一次，openCamera 开始预览，stopPreview / closeCamera 收起
 */
public class CameraHelper {

    private static CameraHelper instance;

    public final Application application;
    public Camera camera;
    public boolean previewing;

    private CameraHelper(Application application) {
        this.application = application;
    }

    /**
     * Later calls keep the first Application.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new CameraHelper(application);
        }
    }

    public static CameraHelper getInstance() {
        return instance;
    }

    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, which is turned into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        // Portrait rotates the preview by 90 degrees; landscape leaves it at 0.
        boolean portrait = application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        camera.setDisplayOrientation(portrait ? 90 : 0);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        previewing = true;
    }

    public synchronized void stopPreview() {
        // Acts only on an open, previewing camera, so repeated calls do nothing.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            camera.release();
            // Clearing the field makes the next openCamera open the camera again.
            camera = null;
        }
    }
}
