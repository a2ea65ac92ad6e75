package com.dornera.toolbox;

import static com.dornera.toolbox.ToolsNew2Support.banner;
import static com.dornera.toolbox.ToolsNew2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** WIFI密码查看 (root read of the saved networks). */
@RunWith(RobolectricTestRunner.class)
public class ToolsNew2DeviceToolsTest {

    @Test
    public void wifiReadsBothFormatsOfTheSavedNetworks() {
        String conf = "ctrl_interface=wlan0\nnetwork={\n\tssid=\"Home\"\n\tscan_ssid=1\n\tpsk=\"pa55word\"\n\tkey_mgmt=WPA-PSK\n}\n"
                + "network={\n\tssid=\"Cafe\"\n\tkey_mgmt=NONE\n}\n";
        String xml = "<WifiConfigStoreData>\n<NetworkList>\n<Network>\n<WifiConfiguration>\n"
                + "<string name=\"ConfigKey\">&quot;Office&quot;WPA_PSK</string>\n"
                + "<string name=\"SSID\">&quot;Office&quot;</string>\n"
                + "<string name=\"PreSharedKey\">&quot;a&amp;b&lt;c&quot;</string>\n"
                + "</WifiConfiguration>\n</Network>\n</NetworkList>\n</WifiConfigStoreData>\n";

        assertEquals("Home：pa55word\nCafe：\nOffice：a&b<c", WifiActivity.parse(conf + xml));
    }

    @Test
    public void wifiSaysSoWhenNoNetworkCanBeRead() throws Exception {
        // no su / no saved network files on this machine: the root read gives nothing
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
        waitFor(() -> !banner(activity).isEmpty());
        assertTrue(banner(activity).contains(activity.getString(R.string.未找到WIFI)));
        assertEquals(View.GONE, activity.card.getVisibility());
    }
}
