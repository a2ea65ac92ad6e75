package com.dornera.toolbox.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;

import com.dornera.toolbox.others.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import wallpaper.ParallaxWallpaperService;
import wallpaper.VideoWallpaperService;

/** The two live wallpapers: the video played on the wallpaper's surface, the three layers moved by the tilt sensor. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServicesTest {
    private Activity activity;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().clear().commit();
        SPUtil.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void videoWallpaperPlaysTheChosenFileOnItsSurface() throws Exception {
        String path = new File(activity.getFilesDir(), "live.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // VideoShowActivity hands the downloaded file over with chooseVideo, which keeps the path after clearing
        // the current wallpaper (clearWallpaper itself needs an SDK 36 class in Robolectric's WallpaperManager)
        VideoWallpaperService.setVideoPath(path);

        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        SurfaceView surface = new SurfaceView(activity);
        engine.onCreate(surface.getHolder());
        engine.onSurfaceCreated(surface.getHolder());
        ShadowMediaPlayer player = shadowOf(engine.mediaPlayer);
        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(engine.mediaPlayer.isLooping());

        // the volume set in the app reaches the playing wallpaper (40 -> 0.4)
        VideoWallpaperService.setVolume2(activity, 40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.4f, player.getLeftVolume(), 0.001f);
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        engine.onSurfaceDestroyed(surface.getHolder());
        engine.onDestroy();
    }

    @Test
    public void wallpapersWithNothingToShowStillStart() {
        // no layers saved yet: an engine that draws nothing
        WallpaperService.Engine parallax = Robolectric.setupService(ParallaxWallpaperService.class).onCreateEngine();
        assertFalse(parallax instanceof ParallaxWallpaperService.ParallaxEngine);
        // shown and hidden before its surface, and so its player, exists
        VideoWallpaperService.VideoEngine video = (VideoWallpaperService.VideoEngine) Robolectric.setupService(VideoWallpaperService.class).onCreateEngine();
        video.onVisibilityChanged(true);
        video.onVisibilityChanged(false);
        // a chosen video that can't be read leaves no player to start when the wallpaper is shown
        String unreadable = new File(activity.getFilesDir(), "gone.mp4").getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable), new java.io.IOException());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        VideoWallpaperService.setVideoPath(unreadable);
        SurfaceView surface = new SurfaceView(activity);
        video.onCreate(surface.getHolder());
        video.onSurfaceCreated(surface.getHolder());
        video.onVisibilityChanged(true);
        video.onSurfaceDestroyed(surface.getHolder());
        video.onDestroy();
    }

    @Test
    public void tiltMovesEachLayerByItsFactorWithinItsBound() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        ParallaxWallpaperService service = Robolectric.setupService(ParallaxWallpaperService.class);
        service.backBitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        service.middleBitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        service.frontBitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        service.layerFactor1 = -0.05F;
        service.layerFactor2 = -0.04F;
        service.layerFactor3 = -0.03F;
        ParallaxWallpaperService.ParallaxEngine engine = service.new ParallaxEngine();
        engine.onVisibilityChanged(true);
        assertTrue(shadowOf(sensors).hasListener(engine.tiltSensor));

        // 2 rad/s around y for half a second: x moves 200 * 1.0 * factor per layer; the first reading only starts the clock
        send(sensors, gyroscope, 0, 2f, 1_000_000_000L);
        send(sensors, gyroscope, 0, 2f, 1_500_000_000L);
        assertEquals(-10f, engine.offsetX1, 0.01f);
        assertEquals(-8f, engine.offsetX2, 0.01f);
        assertEquals(-6f, engine.offsetX3, 0.01f);
        assertEquals(0f, engine.offsetY1, 0.01f);
        // a long hard tilt stops at the layer's bound
        send(sensors, gyroscope, -500f, 0, 61_500_000_000L);
        assertEquals(200f, engine.offsetY1, 0.01f);
        assertEquals(200f, engine.offsetY3, 0.01f);

        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(engine.tiltSensor));
        // hidden, it stops drawing until it is shown again
        assertTrue(engine.subscription.isUnsubscribed());
    }

    private static void send(SensorManager sensors, Sensor sensor, float x, float y, long timestamp) {
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, 0}).setTimestamp(timestamp).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }
}
