package com.dornera.toolbox.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.wallpaper.ImageWallActivity;
import com.dornera.toolbox.activity.wallpaper.WallPaperImageActivity;
import com.dornera.toolbox.activity.wallpaper.WallpaperParallaxActivity;
import com.dornera.toolbox.activity.wallpaper.WallpaperVideoActivity;
import com.dornera.toolbox.adapter.wallpaper.ShowImageAdapter;
import com.dornera.toolbox.base.Application;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.dornera.toolbox.bean.WallPaperParallaxData;
import com.dornera.toolbox.fragment.WallPaperImageFragment;
import com.dornera.toolbox.fragment.wallpaper.WallPaperByCateGoryFragment;
import com.dornera.toolbox.others.utils.SPUtil;
import com.dornera.toolbox.others.view.RefreshHeader;
import com.dornera.toolbox.show.ShowImageActivity;
import com.dornera.toolbox.show.ThreeDActivity;
import com.dornera.toolbox.show.VideoShowActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bean.ItemCollection;
import app.bean.ProductDetails;
import app.remote.wallpaper.WallpaperCategoryLoader;
import app.remote.wallpaper.WallpaperDataLoader;
import network.rx.RetrofitHolder;
import okhttp3.OkHttpClient;
import wallpaper2.CategoryListener;
import wallpaper2.WallPaperDataListener;
import wallpaper2.WallPaperImageCallback;
import wallpaper2.WallPaperParallaxCallback;

/**
 * The wallpaper lists and detail screens, opened with the extras their starters put in. The app's
 * own Application builds the OkHttp client (SignInterceptor first). Signed list requests stop before
 * Retrofit, in SignUtil.randomCode (hidden nonce alphabet); unsigned records (views, likes) reach the
 * client and stop in SignInterceptor, whose header names are hidden ("").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WallpaperScreensTest.FreshApp.class)
public class WallpaperScreensTest {
    /** The app's own Application, started on empty preferences (its flag is stored under the hidden key ""). */
    public static class FreshApp extends Application {
        @Override
        public void onCreate() {
            getSharedPreferences("", 0).edit().clear().commit();
            SPUtil.instance = null;
            super.onCreate();
        }
    }

    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private retrofit2.Retrofit appRetrofit;

    @Before
    public void setUp() {
        // every SPUtil key is hidden (""): the Application's boolean first-run flag sits under the very
        // key the screens read as int/String (ClassCastException), so each test starts from empty preferences
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().clear().commit();
        SPUtil.instance = null;
        // note each backend address before SignInterceptor sees it
        OkHttpClient.Builder client = Application.mOkHttpClient.newBuilder();
        client.interceptors().add(0, chain -> {
            requested.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        });
        appRetrofit = RetrofitHolder.retrofit;
        RetrofitHolder.retrofit = appRetrofit.newBuilder().client(client.build()).build();
    }

    @After
    public void tearDown() {
        RetrofitHolder.retrofit = appRetrofit;
        if (server != null) server.stop(0);
    }

    private void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 250 && list.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent open(Class<?> screen, int level) {
        // all the starters' extra keys are hidden: the level, the category number and the source share the key ""
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("", level);
    }

    /** The list request as far as it goes: the nonce alphabet is hidden, so SignUtil.randomCode throws. */
    private static String endpointAsked(Runnable query) {
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, query::run);
        for (StackTraceElement e : stop.getStackTrace()) {
            if (e.getClassName().equals("app.wallpaper.api.WallPaperApi")) return e.getMethodName();
        }
        return null;
    }

    @Test
    public void videoListAsksItsPresenterForTheCategoryPage() {
        WallpaperVideoActivity activity = Robolectric.buildActivity(WallpaperVideoActivity.class, open(WallpaperVideoActivity.class, 1)).create().get();
        assertEquals(1, activity.wallpapertypeLevel);
        assertEquals(1, activity.wallNumByFirstLevelNum);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_wallpaper_pager)).getAdapter().getCount());
        // what the list page asks on its first display (page 1, 21 a page)
        assertEquals("queryWallPaperSix", endpointAsked(() -> activity.queryWallPaper(activity, 1, 21, activity.age, activity.sex, null)));
    }

    /** A page that fails to load is asked for again on the next pull, not skipped. */
    @Test
    public void videoListAsksAgainForAPageThatFailedToLoad() throws Exception {
        ActivityController<WallpaperVideoActivity> controller = Robolectric.buildActivity(WallpaperVideoActivity.class, open(WallpaperVideoActivity.class, 1));
        WallpaperVideoActivity activity = controller.create().get();
        List<Integer> asked = new ArrayList<>();
        activity.mPresenter.api = new WallpaperDataLoader() {
            @Override
            public void loadWallpaperData(Context context, int uiType, int channelId, int setId, int page, int sort, int listType, int itemIndex, WallPaperDataListener callback) {
                asked.add(page);
                if (page > 1) {
                    callback.onError("timeout");
                    return;
                }
                BaseBean<WallPaperData> answer = new BaseBean<>();
                answer.data = new WallPaperData();
                answer.data.rows = new ArrayList<>();
                answer.data.pageNum = 100;
                callback.onSuccess(answer);
            }
        };
        // the screen stops resuming at its hidden colour (WallpaperVideoActivity.java:186): the page on
        // show loads as its own resume would
        controller.start().visible();
        shadowOf(Looper.getMainLooper()).idle();
        WallPaperByCateGoryFragment list = (WallPaperByCateGoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        list.lazyLoad();
        SmartRefreshLayout layout = list.rootView.findViewById(R.id.refreshLayout);
        // its pull-down header names the pull
        assertEquals("下拉可以刷新", ((RefreshHeader) layout.getRefreshHeader()).titleView.getText().toString());
        Field field = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        field.setAccessible(true);
        OnLoadMoreListener loadMore = (OnLoadMoreListener) field.get(layout);
        loadMore.onLoadMore(layout);
        loadMore.onLoadMore(layout);

        assertEquals(Arrays.asList(1, 2, 2), asked);
    }

    @Test
    public void imageAndParallaxListsPickTheirEndpointByCategoryLevel() {
        WallPaperImageActivity images = Robolectric.buildActivity(WallPaperImageActivity.class, open(WallPaperImageActivity.class, 2)).create().get();
        assertEquals(2, images.wallNumBySecondLevelNum);
        assertEquals("loadWallPaperImageGallery", endpointAsked(() -> images.queryWallPaperHd(images, 1, 21, 2, 2, null)));
        WallPaperImageActivity firstLevel = Robolectric.buildActivity(WallPaperImageActivity.class, open(WallPaperImageActivity.class, 1)).create().get();
        assertEquals("loadWallPaperImageSet", endpointAsked(() -> firstLevel.queryWallPaperHd(firstLevel, 1, 21, 2, 2, null)));
        WallpaperParallaxActivity parallax = Robolectric.buildActivity(WallpaperParallaxActivity.class, open(WallpaperParallaxActivity.class, 1)).create().get();
        assertEquals("loadParallaxGallery", endpointAsked(() -> parallax.queryWallPaperLive(parallax, 1, 21, 2, 2, null)));
        WallpaperParallaxActivity secondLevel = Robolectric.buildActivity(WallpaperParallaxActivity.class, open(WallpaperParallaxActivity.class, 2)).create().get();
        assertEquals("loadParallaxSet", endpointAsked(() -> secondLevel.queryWallPaperLive(secondLevel, 1, 21, 2, 2, null)));
    }

    /**
     * The image wall asks its presenter for the categories (the request stops signing); an answer that
     * the presenter's listener hands on becomes one tab per category and the names that the detail
     * screens look up. The page on show then asks for the wallpapers of its category.
     */
    @Test
    public void imageWallAsksForItsCategoriesAndItsPageForTheirWallpapers() {
        ActivityController<ImageWallActivity> controller = Robolectric.buildActivity(ImageWallActivity.class);
        assertEquals("loadDefaultConfig", endpointAsked(controller::create));
        ImageWallActivity wall = controller.get();
        BaseBean<ItemCollection> answer = new BaseBean<>();
        answer.data = new ItemCollection();
        answer.data.items = new ArrayList<>();
        for (String name : new String[]{"风景", "动漫"}) {
            ProductDetails category = new ProductDetails();
            category.brand = name;
            category.weight = 11 + answer.data.items.size();
            answer.data.items.add(category);
        }
        wall.mPresenter.api = new WallpaperCategoryLoader() {
            @Override
            public void loadCategory(Context context, CategoryListener listener) {
                listener.QueryWallPaperTypeHdSuccess(answer);
            }
        };
        wall.initData();

        assertEquals(2, ((SlidingTabLayout) wall.findViewById(R.id.tl_image_tab)).getTabCount());
        assertEquals("动漫", ((Map<?, ?>) SPUtil.getInstance(wall).getMapB()).get("12"));
        wall.SwitchTab(1);
        assertEquals(12, wall.selectFirstTypeHdNum);
        // the wall stops resuming at its hidden theme colour (ImageWallActivity.java:174), so the
        // page on show is asked to load as its own resume would
        controller.start().visible();
        shadowOf(Looper.getMainLooper()).idle();
        WallPaperImageFragment page = (WallPaperImageFragment) wall.getSupportFragmentManager().getFragments().get(0);
        assertEquals("loadWallPaperImageFeed", endpointAsked(page::lazyLoad));
    }

    /**
     * A detail adapter names an item's category from the names that the wall stored, read back as
     * the detail screens read them (ShowImageActivity.java:158; the screen itself stops before, on
     * another hidden key that now holds the stored names).
     */
    @Test
    public void detailAdapterNamesTheCategoryThatTheWallStored() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<Integer, String> names = new HashMap<>();
        names.put(12, "动漫");
        SPUtil.getInstance(context).setMapB(names);
        WallPaperImageData.WallPagerHdRowsItemData hd = item(WallPaperImageData.WallPagerHdRowsItemData.CREATOR);
        hd.setName("http://127.0.0.1:1/a.png");
        hd.kind = 12;
        List<WallPaperImageData.WallPagerHdRowsItemData> items = new ArrayList<>();
        items.add(hd);
        ShowImageAdapter adapter = new ShowImageAdapter(items, context, false, SPUtil.getInstance(context).getMapB(), new HashMap<>());

        View page = (View) adapter.instantiateItem(new FrameLayout(context), 0);
        TextView title = page.findViewById(R.id.tv_first_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("动漫", title.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T item(Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        T item = creator.createFromParcel(p);
        p.recycle();
        return item;
    }

    @Test
    public void detailScreensHoldTheItemTheyAreHanded() throws Exception {
        WallPaperImageData.WallPagerHdRowsItemData hd = item(WallPaperImageData.WallPagerHdRowsItemData.CREATOR);
        hd.setName("http://127.0.0.1:1/a.png");
        ArrayList<Parcelable> hdList = new ArrayList<>();
        hdList.add(hd);
        ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putParcelableArrayListExtra("", hdList)).create().get();
        assertEquals(1, ((ViewPager) image.findViewById(R.id.vvp)).getAdapter().getCount());
        // the screen counts the view on the backend: the request stops at SignInterceptor's hidden header name
        waitFor(requested);
        assertEquals("/wallHd/watch", requested.get(0));

        WallPaperParallaxData.WallPagerLiveRowsItemData live = item(WallPaperParallaxData.WallPagerLiveRowsItemData.CREATOR);
        live.setName("http://127.0.0.1:1/1.png");
        ArrayList<Parcelable> liveList = new ArrayList<>();
        liveList.add(live);
        liveList.add(live);
        ThreeDActivity threeD = Robolectric.buildActivity(ThreeDActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreeDActivity.class).putParcelableArrayListExtra("", liveList)).create().get();
        assertEquals(2, ((ViewPager) threeD.findViewById(R.id.vvp)).getAdapter().getCount());
        // the next page failed to load: its loading line goes
        threeD.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
        threeD.queryWallPaperLiveFailed("");
        assertEquals(View.GONE, threeD.findViewById(R.id.loadingView).getVisibility());

        WallPaperData.WallPagerRowsItemData video = item(WallPaperData.WallPagerRowsItemData.CREATOR);
        video.setItemName("http://127.0.0.1:1/v.mp4");
        ArrayList<Parcelable> videoList = new ArrayList<>();
        videoList.add(video);
        VideoShowActivity player = Robolectric.buildActivity(VideoShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class).putParcelableArrayListExtra("", videoList)).create().get();
        assertEquals(1, ((ViewPager) player.findViewById(R.id.vvp)).getAdapter().getCount());
        assertTrue(player.mVideoView != null);
    }

    @Test
    public void imageDownloadFetchesTheHandedPictureAndReportsTheHiddenFileName() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        List<String> fetched = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        WallPaperImageData.WallPagerHdRowsItemData hd = item(WallPaperImageData.WallPagerHdRowsItemData.CREATOR);
        hd.setName("http://127.0.0.1:" + server.getAddress().getPort() + "/wall.png");
        ArrayList<Parcelable> list = new ArrayList<>();
        list.add(hd);
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putParcelableArrayListExtra("", list)).create().get();

        // the storage permissions' names are hidden: Android refuses to ask for ""
        assertThrows(IllegalArgumentException.class, () -> activity.findViewById(R.id.iv_download).performClick());
        // the answer a grant would bring goes on to the download
        activity.onRequestPermissionsResult(200, new String[]{"", ""}, new int[]{0, 0});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_circle_progress).getVisibility());
        for (int i = 0; i < 250 && activity.findViewById(R.id.fl_circle_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/wall.png", fetched.get(0));
        // the file name it is saved under is hidden, so the picture cannot be written: the screen says so
        assertEquals(View.GONE, activity.findViewById(R.id.fl_circle_progress).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
