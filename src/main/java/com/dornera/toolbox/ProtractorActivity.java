/*
 * Shows a full-screen camera preview that a toggle button turns on and off. Turning it on makes
 * the surface visible and starts the preview. Turning it off hides the surface and releases the
 * camera. The surfaceCreated flag records whether the preview surface exists. If it does,
 * initSurface opens the camera right away; if not, it registers for the surface callback and opens
 * the camera when the surface appears. The lifecycle methods release the camera on pause and set
 * it up again on resume.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

import camera.CameraHelper;

public class ProtractorActivity extends Activity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener {
    public SurfaceView surfaceView;
    public ToggleButton btnSwitch;
    /**
     * True from surfaceCreated until surfaceDestroyed; initSurface uses it to choose between
     * opening the camera now and waiting for the callback.
     */
    public boolean surfaceCreated;

    /**
     * Errors while opening the camera are swallowed, so a failed open leaves the preview blank
     * instead of crashing.
     */
    public final void startPreview(SurfaceHolder surfaceHolder) {
        try {
            CameraHelper.getInstance().openCamera(surfaceHolder);
        } catch (IOException | RuntimeException e) {
        }
    }

    public final void initSurface() {
        this.surfaceView = (SurfaceView) findViewById(R.id.surface);
        SurfaceHolder holder = this.surfaceView.getHolder();
        if (this.surfaceCreated) {
            startPreview(holder);
        } else {
            holder.addCallback(this);
            // Type 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, the legacy surface type that
            // camera previews needed on older Android versions.
            holder.setType(3);
        }
    }

    /**
     * The preview is stopped before the camera is closed.
     */
    public final void releaseCamera() {
        CameraHelper.getInstance().stopPreview();
        CameraHelper.getInstance().closeCamera();
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            initSurface();
            return;
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        releaseCamera();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        // This must run before any CameraHelper.getInstance call, including the one reached
        // through onResume's initSurface.
        CameraHelper.init(getApplication());
        this.surfaceCreated = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.camera_swicth);
        this.btnSwitch = toggleButton;
        // Toggling fires onCheckedChanged, which either shows the surface and starts the preview
        // or hides it and releases the camera.
        toggleButton.setOnCheckedChangeListener(this);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Only the preview is stopped here; onPause has already closed the camera before
        // destruction.
        CameraHelper.getInstance().stopPreview();
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // Runs on every resume whatever the toggle state. It reopens the camera at once if the
        // surface survived, or registers the callback so surfaceCreated opens it.
        initSurface();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice for the same surface.
        if (!this.surfaceCreated) {
            this.surfaceCreated = true;
            startPreview(holder);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next initSurface waits for a new surface instead of opening the
        // camera on one that is gone.
        this.surfaceCreated = false;
    }
}
