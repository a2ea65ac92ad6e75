/*
 * Tests the WiFi password screen and the video wallpaper screen. WifiActivity.parse is called
 * directly on a string holding both saved-network formats the screen reads. The screen itself is
 * checked only on a machine where the read yields nothing. The wallpaper test picks a small file,
 * checks that the shown path holds the same bytes, and then follows the hand-over: the path is
 * stored in SPUtil and VideoWallpaperService, and a preview activity is started naming the
 * service.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.pick;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dornera.toolbox.others.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.crypto.StringDecoder;
import wallpaper.VideoWallpaperService;

/** WIFI密码查看 (root read of the saved networks) and 桌面视频壁纸 (hand-over to VideoWallpaperService). */
@RunWith(RobolectricTestRunner.class)
public class ToolsNew2DeviceToolsTest {

    @Test
    public void wifiReadsBothFormatsOfTheSavedNetworks() {
        // Key-value blocks, each network in braces. A network with no psk line, such as Cafe, is
        // still listed but with an empty password.
        String conf = "ctrl_interface=wlan0\nnetwork={\n\tssid=\"Home\"\n\tscan_ssid=1\n\tpsk=\"pa55word\"\n\tkey_mgmt=WPA-PSK\n}\n"
                + "network={\n\tssid=\"Cafe\"\n\tkey_mgmt=NONE\n}\n";
        // XML form in which values are XML-escaped; the parser must unescape &quot;, &amp; and
        // &lt; and strip the surrounding quotes from both name and key.
        String xml = "<WifiConfigStoreData>\n<NetworkList>\n<Network>\n<WifiConfiguration>\n"
                + "<string name=\"ConfigKey\">&quot;Office&quot;WPA_PSK</string>\n"
                + "<string name=\"SSID\">&quot;Office&quot;</string>\n"
                + "<string name=\"PreSharedKey\">&quot;a&amp;b&lt;c&quot;</string>\n"
                + "</WifiConfiguration>\n</Network>\n</NetworkList>\n</WifiConfigStoreData>\n";

        // One line per network in input order, name and password joined by a full-width colon,
        // with the conf entries before the XML ones.
        assertEquals("Home：pa55word\nCafe：\nOffice：a&b<c", WifiActivity.parse(conf + xml));
    }

    @Test
    public void wifiSaysSoWhenNoNetworkCanBeRead() throws Exception {
        // no su / no saved network files on this machine: the root read gives nothing
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
        // The banner may appear only after setup returns, so waitFor polls until one is shown.
        waitFor(() -> !banner(activity).isEmpty());
        assertTrue(banner(activity).contains(activity.getString(R.string.未找到WIFI)));
        // With nothing found, the result card must stay GONE.
        assertEquals(View.GONE, activity.card.getVisibility());
    }

    @Test
    public void videoWallpaperHandsThePickedVideoToTheService() throws Exception {
        VideoWallpaperActivity activity = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "clip.mp4");
        // Eight bytes are enough, since only the bytes are compared and the file never has to
        // play.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // pick presses button1 and answers the request it starts with the file URI.
        pick(activity, activity.button1, Uri.fromFile(video));
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        String path = activity.textView.getText().toString();
        // The shown path must hold exactly the picked bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(path).toPath()));

        // the path goes where the service reads it (SPUtil's title) before chooseVideo hands it over
        try {
            activity.button2.performClick();
        } catch (NoClassDefFoundError e) {
            // chooseVideo's clearWallpaper(): Robolectric 4.18.1 cannot load WallpaperManager on SDK 35
            // (its shadow names android.app.wallpaper.WallpaperDescription, an SDK 36 class)
            assertTrue(e.getMessage(), e.getMessage().contains("WallpaperDescription") || e.getMessage().contains("WallpaperManager"));
            assertEquals(path, SPUtil.getInstance(activity).getTitle());
            return;
        }
        assertEquals(path, SPUtil.getInstance(activity).getTitle());
        // The service's static getter must report the same path as the stored title.
        assertEquals(path, VideoWallpaperService.getVideoPath());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview intent carries the service's component as a parcelable extra under a key
        // obtained from StringDecoder.
        assertEquals(new ComponentName(activity, VideoWallpaperService.class), preview.getParcelableExtra(StringDecoder.decode("")));
    }

    @Test
    public void videoWallpaperAsksForAVideoFirst() {
        VideoWallpaperActivity activity = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        activity.button2.performClick();
        assertTrue(banner(activity).contains(activity.getString(R.string.请先选择视频)));
        // Without a video no activity may be started, only the banner raised.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
