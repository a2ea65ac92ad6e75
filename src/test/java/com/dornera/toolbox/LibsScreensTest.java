package com.dornera.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Screens on libraries that needed mending here: the player on DKVideoPlayer plays full screen and
 * lets the player go when it closes; the icon search opens on SmartRefreshLayout 2.1.0 (built on
 * the support library, pointed at AndroidX by tools/jetify-classes.py).
 */
@RunWith(RobolectricTestRunner.class)
public class LibsScreensTest {

    @Test
    public void iconSearchOpensInItsRefreshLayoutAndAsksForAKeyword() {
        IconSearchActivity activity = Robolectric.buildActivity(IconSearchActivity.class).setup().get();

        activity.fab.performClick();
        assertEquals(activity.getString(R.string.请输入关键字), String.valueOf(activity.textInputLayout.getError()));
    }

    @Test
    public void playerStartsFullScreenAndReleasesOnClose() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("", "http://127.0.0.1:1/v.mp4");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        VideoView videoView = controller.get().findViewById(R.id.videoView);
        assertTrue(videoView.isFullScreen());
        assertTrue(videoView.getCurrentPlayState() != VideoView.STATE_IDLE);

        controller.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, videoView.getCurrentPlayState());
    }
}
