package com.dornera.toolbox.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.AppActivity;
import com.dornera.toolbox.BdsllActivity;
import com.dornera.toolbox.BiliBiliActivity;
import com.dornera.toolbox.BjszActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.BrowserToolsActivity;
import com.dornera.toolbox.CollectActivity;
import com.dornera.toolbox.ColorPictureActivity;
import com.dornera.toolbox.CompassActivity;
import com.dornera.toolbox.ConversionActivity;
import com.dornera.toolbox.DictionaryActivity;
import com.dornera.toolbox.JsonActivity;
import com.dornera.toolbox.MainActivity2;
import com.dornera.toolbox.MorseCodeActivity;
import com.dornera.toolbox.PrivacyActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.SearchActivity;
import com.dornera.toolbox.SettingActivity;
import com.dornera.toolbox.WebCodeActivity;
import com.dornera.toolbox.YsjxActivity;
import com.dornera.toolbox.fragment.Bj2Fragment;
import com.dornera.toolbox.fragment.Home11Fragment;
import com.dornera.toolbox.fragment.Home2Fragment;
import com.dornera.toolbox.fragment.Home33Fragment;
import com.dornera.toolbox.test.TestActivity;
import com.dornera.toolbox.widget.AutoFlowLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.menu.ToolLauncher;
import app.umeng.UmengHelper;

/**
 * The main screen and what it leads to: drawer, settings, search, the favourites tab and the tool
 * dispatchers of app.menu.ToolLauncher. All hidden preference names are "" and share one store, in
 * which the Application leaves a Boolean (its start flag): that is where most screens stop.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The main screen binds its views and finds the drawer's rows, then reads its theme colour under
     * the hidden key that holds the Application's Boolean (MainActivity2.java:116): the tabs, the
     * bottom bar and the rows' listeners (set at the end of onCreate) are not reached. The rows'
     * handler itself opens the privacy page and shares the app's address.
     */
    @Test
    public void theMainScreenStopsAtItsThemeColourAndItsDrawerRowsOpenPrivacyAndShare() {
        MainActivity2 main = createUntilStop(MainActivity2.class, ClassCastException.class, 116);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.mDrawerLayout.getDrawerLockMode(Gravity.START));

        main.onClick(main.llYingSi);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.onClick(main.llShare);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.shareurl), share.getStringExtra(""));
        main.onClick(main.llFeedBack);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Settings stops where it reads the stored home layout index (SettingActivity.java:86) after its
     * spinner got the three layouts. Its background page (BjszActivity, two tabs) stores a chosen
     * theme colour under the name the main screen reads: the main screen then colours its drawer
     * banner and stops at the next hidden read, the stored tab (MainActivity2.java:130).
     */
    @Test
    public void settingsStopAtTheLayoutIndexAndAThemeColourCarriesTheMainScreenFurther() {
        SettingActivity settings = createUntilStop(SettingActivity.class, ClassCastException.class, 86);
        assertEquals(3, settings.sp.getAdapter().getCount());

        BjszActivity background = Robolectric.buildActivity(BjszActivity.class).setup().get();
        layout(background);
        androidx.viewpager.widget.ViewPager pager = background.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        layout(background);
        Bj2Fragment colours = (Bj2Fragment) fragmentOf(background, Bj2Fragment.class);
        AutoFlowLayout flow = colours.requireView().findViewById(R.id.flow1);
        View blue = flow.getChildAt(0).findViewById(R.id.chip);
        assertEquals("#3F51B5", ((TextView) blue).getText().toString());
        blue.performClick();
        ShadowLooper.idleMainLooper();

        MainActivity2 main = createUntilStop(MainActivity2.class, ClassCastException.class, 130);
        assertEquals(0xFF3F51B5, ((ColorDrawable) main.llBannerTop.getBackground()).getColor());
    }

    /**
     * Search lists the tools of the (hidden) list: one empty entry. Typing filters it out, clearing
     * brings it back; a click hands the entry to every dispatcher, and each branch named by a hidden
     * (empty) label opens its screen; the first of launchTool asks for the storage permission first.
     */
    @Test
    public void searchFiltersTheListAndAnEntryGoesThroughEveryDispatcher() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(1, search.rv.getAdapter().getItemCount());
        search.edittext1.setText("x");
        waitForCount(search.rv, 0);
        search.edittext1.setText("");
        waitForCount(search.rv, 1);

        layout(search);
        search.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button1).performClick();
        Set<String> opened = new HashSet<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
        }
        assertEquals(names(BrowserActivity.class, BrowserToolsActivity.class, BdsllActivity.class, YsjxActivity.class,
                JsonActivity.class), opened);
        AlertDialog permission = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.申请权限), shadowOf(permission).getTitle().toString());
    }

    /**
     * The star tab lists the favourites CollectActivity saved; a click opens the tool through the
     * dispatcher that names it (one tool for each dispatcher that has named branches; 纯色图制作 opens
     * the solid-colour screen once storage may be used). Its card opens the favourites editor, which
     * saves the checked entries of the (hidden) tool list.
     */
    @Test
    public void theStarTabOpensEachFavouriteThroughItsDispatcherAndItsEditorSavesTheChecked() {
        String[] tools = {"指南针", "应用管理Apk提取", "纯色图制作", "字典查询", "B站封面提取", "网页获源", "摩斯电码", "进制转换"};
        List<Class<?>> screens = List.of(CompassActivity.class, AppActivity.class, ColorPictureActivity.class, DictionaryActivity.class,
                BiliBiliActivity.class, WebCodeActivity.class, MorseCodeActivity.class, ConversionActivity.class);
        List<Map<String, String>> favourites = new ArrayList<>();
        for (String tool : tools) {
            favourites.add(Collections.singletonMap("", tool));
        }
        app.getSharedPreferences("", 0).edit().putString("", new Gson().toJson(favourites)).commit();
        shadowOf(app).grantPermissions("");

        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        Home33Fragment star = new Home33Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, star).commitNow();
        layout(host);
        RecyclerView list = star.requireView().findViewById(R.id.rv);
        for (int i = 0; i < tools.length; i++) {
            TextView button = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.button1);
            assertEquals(tools[i], button.getText().toString());
            button.performClick();
            assertEquals(tools[i], screens.get(i).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertNull(tools[i], shadowOf(app).getNextStartedActivity());
        }

        star.requireView().findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), edit.getComponent().getClassName());
        CollectActivity editor = Robolectric.buildActivity(CollectActivity.class, edit).setup().get();
        assertEquals(1, editor.rv.getAdapter().getItemCount());
        editor.fab.performClick();
        assertTrue(editor.isFinishing());
        assertEquals("[{\"\":\"\"}]", app.getSharedPreferences("", 0).getString("", null));
    }

    /**
     * Once analytics is set up with the app's key (as the Application does on a start after
     * consent), the tools tab reads the manifest's channel and fills its ten tool lists, the tenth
     * card shown on the official channel.
     */
    @Test
    public void theToolsTabIsCreatedAndShowsItsLists() {
        UmengHelper.init(app);
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        Home2Fragment tools = new Home2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        int[] lists = {R.id.flow1, R.id.flow2, R.id.flow3, R.id.flow4, R.id.flow5,
                R.id.flow6, R.id.flow7, R.id.flow8, R.id.flow9, R.id.flow10};
        for (int id : lists) {
            AutoFlowLayout list = tools.getView().findViewById(id);
            assertEquals(list.getAdapter().getCount(), list.getChildCount());
            assertTrue(list.getChildCount() > 0);
            // a long press (the shortcut dialog) is handled, so letting go does not open the tool as well
            assertTrue(list.getChildAt(0).findViewById(R.id.chip).performLongClick());
        }
        assertEquals(View.VISIBLE, tools.getView().findViewById(R.id.flow10).getVisibility());
    }

    /**
     * The home tab shows the stored goal. Its site suggestions can't be fetched (the address is
     * hidden): the tab stays up without them.
     */
    @Test
    public void theHomeTabShowsItsGoalAndOutlivesAFailedFetch() {
        app.getSharedPreferences("", 0).edit().putString("", "早睡").commit();
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        Home11Fragment home = new Home11Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals("早睡", ((TextView) home.requireView().findViewById(R.id.mubiao)).getText().toString());
        assertNull(((RecyclerView) home.requireView().findViewById(R.id.yszd)).getAdapter());
    }

    /** A long-pressed tool (Home2Fragment) is confirmed in a dialog, then pinned as a shortcut to its screen. */
    @Test
    public void aConfirmedToolIsPinnedAsAShortcutToItsScreen() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        ToolLauncher.showConfirmDialog(host, "指南针");
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!confirm.isShowing());
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("指南针", pinned.get(0).getShortLabel().toString());
        assertEquals(CompassActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    }

    private <T extends Activity> T createUntilStop(Class<T> screen, Class<? extends Throwable> stop, int line) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        try {
            controller.setup();
            fail(screen.getSimpleName() + " opens in full");
        } catch (Throwable e) {
            assertEquals(stop, e.getClass());
            StackTraceElement top = null;
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().equals(screen.getName())) {
                    top = element;
                    break;
                }
            }
            assertEquals(screen.getSimpleName() + ".java:" + line, top.getFileName() + ":" + top.getLineNumber());
        }
        return controller.get();
    }

    private static Fragment fragmentOf(androidx.fragment.app.FragmentActivity host, Class<?> type) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void layout(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    private static void waitForCount(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private static Set<String> names(Class<?>... screens) {
        Set<String> names = new HashSet<>();
        for (Class<?> screen : screens) {
            names.add(screen.getName());
        }
        return names;
    }
}
