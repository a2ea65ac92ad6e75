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

/** The player screen on DKVideoPlayer: it plays full screen and lets the player go when it closes. */
@RunWith(RobolectricTestRunner.class)
public class LibsPlayerTest {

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
