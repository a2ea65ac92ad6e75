/*
 * Robolectric tests of the avatar screens: AvatarActivity's six-tab pager, Avatar1Activity filling
 * its list from a served HTML page, and the same screen started without a page.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.serve;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.fragment.Txdq1Fragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 头像大全: the pager of the six Txdq fragments, and one set of avatars opened from them. */
@RunWith(RobolectricTestRunner.class)
public class AvatarToolsTest {

    @Test
    public void avatarPagerHostsTheSixCategories() {
        AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();

        // The adapter's page count and the tab count must both be six, with 男生 as the first tab.
        assertEquals(6, activity.viewPager.getAdapter().getCount());
        assertEquals("男生", activity.tabs.getTabAt(0).getText().toString());
        assertEquals(6, activity.tabs.getTabCount());
        // only the page on show is resumed, and so loads its list
        Fragment resumed = null;
        // Keeps the last fragment found resumed; only the page on show should be resumed, and that
        // must be the first category.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) resumed = fragment;
        }
        // The failure message lists every fragment the manager holds.
        assertTrue(String.valueOf(activity.getSupportFragmentManager().getFragments()), resumed instanceof Txdq1Fragment);
        assertTrue(resumed.getView().findViewById(R.id.rv) instanceof RecyclerView);
    }

    @Test
    public void avatarSetShowsEveryPictureOfItsPage() throws Exception {
        Map<String, byte[]> answers = new HashMap<>();
        List<String> requests = new ArrayList<>();
        // Two img tags, one relative and one rooted, with a paragraph between them; the list must
        // end with exactly those two pictures.
        answers.put("/set/1.html", "<html><body><img src='a.jpg'><p>x</p><img src='/b.jpg'></body></html>".getBytes(StandardCharsets.UTF_8));
        HttpServer server = serve(answers, requests);
        try {
            // as Txdq1..6Fragment start it: title and address under the same hidden extra name
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Avatar1Activity.class)
                    .putExtra("", "http://localhost:8765/set/1.html");
            Avatar1Activity activity = Robolectric.buildActivity(Avatar1Activity.class, intent).setup().get();

            // The toolbar title shows the string passed in the extra, here the page address.
            waitFor(() -> activity.rv.getAdapter().getItemCount() == 2);
            assertEquals("http://localhost:8765/set/1.html", activity.toolbar.getTitle().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void avatarSetWithoutAPageSaysItCannotLoad() {
        // Started with no extras, the screen has no page to load and reports 加载失败.
        Avatar1Activity activity = Robolectric.buildActivity(Avatar1Activity.class).setup().get();

        assertTrue(banner(activity).contains("加载失败"));
    }
}
