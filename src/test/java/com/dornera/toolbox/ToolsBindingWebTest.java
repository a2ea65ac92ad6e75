/*
 * Runs each network tool screen against an HttpServer on localhost:8765, started before and
 * stopped after every test. Its single handler answers by path and echoes the decoded query, or
 * the size of the posted body, back in the answer. Each assertion thus proves both that the input
 * went out and that the answer was shown. Answers arrive after the click returns, so tests wait
 * through waitFor, which idles the main looper until a result view or banner appears. The last
 * test replaces the handler to make every request fail.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.open;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The tool screens that send their input to a web service (a local server on 8765 here) and show its answer. */
@RunWith(RobolectricTestRunner.class)
public class ToolsBindingWebTest {

    private HttpServer server;
    /**
     * PNG bytes of a 4×3 bitmap, served for /cover.png so the cover screen has a real image to
     * decode and save.
     */
    private byte[] cover;

    @Before
    public void startServer() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        cover = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        // Each path answers with what it was sent, so a test sees that the input went out
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The raw query is decoded as UTF-8 so typed Chinese compares as typed, as in
            // word=一心一意.
            String query = exchange.getRequestURI().getRawQuery() == null ? "" : URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            // The body is read on every request, but only /searchimage uses it, answering with its
            // length.
            byte[] posted = exchange.getRequestBody().readAllBytes();
            String body;
            int status = 200;
            switch (path) {
                case "/ip": body = query + " 广东 深圳"; break;
                case "/idiom": body = query + "\nyī xīn yī yì\n一心一意"; break;
                case "/abbreviated": body = query + "\n永远的神"; break;
                case "/power": body = "李白 北京市 1200\n貂蝉 上海市 900"; break;
                case "/netease": body = "http://localhost:8765/song.mp3\n"; break;
                case "/translate": body = "[" + query + "]"; break;
                case "/searchimage": body = "<html>" + posted.length + " bytes</html>"; break;
                // The cover address comes back only when the typed link was passed on as url=...;
                // any other query gets an empty body.
                case "/bilibili": body = query.startsWith("url=https://b23.example/") ? "http://localhost:8765/cover.png" : ""; break;
                // null selects the PNG bytes below instead of a text body.
                case "/cover.png": body = null; break;
                // Unknown paths get 404 with a text body, so a screen calling the wrong path shows
                // it in the result.
                default: body = "missing"; status = 404;
            }
            byte[] bytes = body == null ? cover : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The text of row {@code position} as the list's adapter draws it. */
    private static String row(RecyclerView rv, int position) {
        // Binds a fresh holder of view type 0 for the row, so the text is read from the adapter
        // without the list being laid out.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void ipSiteShowsTheLocationOfTheIp() throws Exception {
        IpSiteActivity activity = open(IpSiteActivity.class);
        activity.textInputEditText.setText("8.8.8.8");
        activity.fab.performClick();
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        assertEquals("ip=8.8.8.8 广东 深圳", activity.textView.getText().toString());
    }

    @Test
    public void idiomFillsItsLinesFromTheDictionary() throws Exception {
        IdiomActivity activity = open(IdiomActivity.class);
        activity.textInputEditText.setText("一心一意");
        activity.fab.performClick();
        waitFor(() -> activity.linear.getVisibility() == View.VISIBLE);
        // The first two answer lines fill textview1 and textview2 in order; textview7 gets nothing
        // from this three-line answer and stays empty.
        assertEquals("word=一心一意", activity.textview1.getText().toString());
        assertEquals("yī xīn yī yì", activity.textview2.getText().toString());
        assertEquals("", activity.textview7.getText().toString());
    }

    @Test
    public void abbreviatedListsTheMeanings() throws Exception {
        AbbreviatedActivity activity = open(AbbreviatedActivity.class);
        activity.textInputEditText.setText("yyds");
        activity.fab.performClick();
        waitFor(() -> activity.rv.getAdapter() != null);
        // Each line of the answer becomes one row: the echoed query, then the meaning.
        assertEquals(2, activity.rv.getAdapter().getItemCount());
        assertEquals("word=yyds", row(activity.rv, 0));
        assertEquals("永远的神", row(activity.rv, 1));
    }

    @Test
    public void powerListsTheRegionsWhenOpened() throws Exception {
        PowerActivity activity = open(PowerActivity.class);
        // No input is needed: the list loads as the screen opens, and the adapter is set only once
        // the answer arrives.
        waitFor(() -> activity.rv.getAdapter() != null);
        assertEquals("貂蝉 上海市 900", row(activity.rv, 1));
    }

    @Test
    public void neteaseShowsTheSongAddressAndDownloadsIt() throws Exception {
        NeteaseSongActivity activity = open(NeteaseSongActivity.class);
        activity.textInputEditText.setText("https://music.example/song?id=1");
        activity.fab.performClick();
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        // The trailing newline in the answer is not part of the shown address.
        assertEquals("http://localhost:8765/song.mp3", activity.textView.getText().toString());

        activity.down.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // The test does not know the request id, so it tries ids 0–99 until the shadow returns the
        // one queued request.
        for (long id = 0; request == null && id < 100; id++) request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse("http://localhost:8765/song.mp3"), shadowOf(request).getUri());
    }

    @Test
    public void biliBiliShowsTheCoverAndSavesIt() throws Exception {
        BiliBiliActivity activity = open(BiliBiliActivity.class);
        activity.textInputEditText.setText("https://b23.example/BV1xx");
        activity.fab.performClick();
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        // The image shown is the 4×3 PNG fetched from the address the /bilibili answer pointed to.
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(3, shown.getHeight());

        activity.button3.performClick();
        String message = banner(activity);
        assertTrue(message.startsWith("保存成功"));
        // The banner starts with 保存成功 and ends with the saved path and a newline; the path is cut
        // from the first '/' and trimmed.
        File saved = new File(message.substring(message.indexOf('/')).trim());
        byte[] png = java.nio.file.Files.readAllBytes(saved.toPath());
        assertEquals(3, android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getHeight());
    }

    @Test
    public void transactionTranslatesBetweenTheChosenLanguagesAndReadsAloud() throws Exception {
        TransactionActivity activity = open(TransactionActivity.class);
        // One click swaps the direction so English becomes the source, and the query then carries
        // from=en&to=zh.
        activity.button1.performClick(); // 中文 ⇄ 英文
        assertEquals("英文", activity.button1.getText().toString());
        activity.textInputEditText.setText("hello");
        activity.fab.performClick();
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        assertEquals("[from=en&to=zh&q=hello]", activity.textView.getText().toString());

        activity.volume.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not run the init callback by itself; calling onInit with SUCCESS lets
        // the spoken text be recorded.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("[from=en&to=zh&q=hello]", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void searchImageUploadsThePickedImageAndShowsTheResultPage() throws Exception {
        SearchImageActivity activity = open(SearchImageActivity.class);
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.fab.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked PNG is uploaded as the request body; the server answers with its byte count,
        // which must equal the file length.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        WebView webView = activity.findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        // The result page is shown through loadDataWithBaseURL, not by loading a URL.
        assertEquals("<html>" + picked.length() + " bytes</html>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void vipVideoBrowserOpensTheAddressItIsGiven() {
        // VipVideoActivity and VideoDetailsActivity put the address under a hidden (empty) key
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VipVideoBrowserActivity.class).putExtra("", "http://localhost:8765/video");
        VipVideoBrowserActivity activity = Robolectric.buildActivity(VipVideoBrowserActivity.class, intent).setup().get();
        // The browser's WebView is the last child of root.
        WebView webView = (WebView) activity.root.getChildAt(activity.root.getChildCount() - 1);
        assertEquals("http://localhost:8765/video", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedAnswersAndEmptyFieldsAreReported() throws Exception {
        // Swaps in a handler that answers every path with 500 and no body.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        IpSiteActivity ip = open(IpSiteActivity.class);
        ip.textInputEditText.setText("8.8.8.8");
        ip.fab.performClick();
        waitFor(() -> banner(ip).contains("加载失败"));
        // A failed answer shows 加载失败 in the banner and leaves the result card hidden.
        assertEquals(View.GONE, ip.card.getVisibility());

        // Empty fields are flagged at once, without any waiting, each screen with its own message
        // on its field.
        ip.textInputEditText.setText("");
        ip.fab.performClick();
        assertEquals("请输入IP地址", ip.textInputLayout.getError().toString());

        IdiomActivity idiom = open(IdiomActivity.class);
        idiom.fab.performClick();
        assertEquals("请输入成语", idiom.textInputLayout.getError().toString());

        AbbreviatedActivity abbreviated = open(AbbreviatedActivity.class);
        abbreviated.fab.performClick();
        assertEquals("请输入缩写", abbreviated.textInputLayout.getError().toString());

        NeteaseSongActivity netease = open(NeteaseSongActivity.class);
        netease.fab.performClick();
        assertEquals("请输入分享链接", netease.textInputLayout.getError().toString());

        BiliBiliActivity bili = open(BiliBiliActivity.class);
        bili.fab.performClick();
        assertEquals("请输入分享链接", bili.textInputLayout.getError().toString());

        TransactionActivity transaction = open(TransactionActivity.class);
        transaction.fab.performClick();
        assertEquals("请输入文本内容", transaction.textInputLayout.getError().toString());
    }
}
