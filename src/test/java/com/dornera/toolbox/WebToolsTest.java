/*
 * Tests the screens that query a local HTTP service. Each test fills answers with a reply body per
 * request path, calls start, drives the activity and waits for its card, list or banner. The
 * server records each request's path and query in requests, so a test can check both what was sent
 * and how the reply is displayed. The error tests start with no entry for their path and expect
 * the screen to report a failure.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.serve;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The tools that send their input to the team's local service on port 8765 and show what comes back. */
@RunWith(RobolectricTestRunner.class)
public class WebToolsTest {

    /**
     * Tests fill this before calling start, which hands the map to serve.
     */
    private final Map<String, byte[]> answers = new HashMap<>();
    /**
     * Holds each request's path and decoded query in arrival order; emoticonShowsThePicturesFound
     * relies on index 0 being the search call.
     */
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    /**
     * Tests that need no service never call this, which leaves server null for stop.
     */
    private void start() throws Exception {
        server = serve(answers, requests);
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Produces a valid PNG rather than arbitrary bytes, so picture code that decodes it does not
     * fail; the saved file is later compared with these exact bytes.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The 0xFF alpha byte makes every pixel fully opaque.
        bitmap.eraseColor(0xFF2196F3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void dictionaryShowsTheServiceAnswer() throws Exception {
        answers.put("/dictionary", utf8("好 hǎo\n优点多的；使人满意的"));
        start();
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        activity.textInputEditText.setText("好");
        activity.button1.performClick();

        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        assertEquals("好 hǎo\n优点多的；使人满意的", activity.textView.getText().toString());
        // The request is matched by its decoded path and query, so the character appears
        // unescaped.
        assertTrue(requests.toString(), requests.contains("/dictionary?word=好"));
    }

    @Test
    public void dictionaryAsksForACharacter() {
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        activity.button1.performClick();

        // With no input the screen only shows the error, so no server is started.
        assertEquals("请输入汉字", activity.textInputLayout.getError().toString());
    }

    @Test
    public void loveTalkReportsAServiceError() throws Exception {
        // No answers are registered, so the request fails and the card must stay GONE.
        start();
        LoveTalkActivity activity = Robolectric.buildActivity(LoveTalkActivity.class).setup().get();
        activity.textInputEditText.setText("我困了");
        activity.button1.performClick();

        waitFor(() -> banner(activity).contains("加载失败"));
        assertEquals(View.GONE, activity.card.getVisibility());
    }

    @Test
    public void historyLoadsTodaysEvents() throws Exception {
        answers.put("/history", utf8("1949年 中华人民共和国成立"));
        start();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);
        assertEquals("1949年 中华人民共和国成立", activity.textView.getText().toString());
        // The date is today's month and day as four digits; for example 1 October gives "1001",
        // and Locale.US keeps the digits ASCII.
        assertTrue(requests.toString(), requests.contains("/history?date=" + new SimpleDateFormat("MMdd", Locale.US).format(new Date())));
    }

    @Test
    public void historyReportsAServiceError() throws Exception {
        start();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        waitFor(() -> banner(activity).contains("加载失败"));
    }

    @Test
    public void gifmakerSavesEveryPictureOfTheAlbumThatDownloads() throws Exception {
        byte[] png = png();
        // The reply lists one picture URL per line with a trailing newline; two rows are expected,
        // so the empty piece after the last newline must not become a picture.
        answers.put("/kuaishou", utf8("http://localhost:8765/a.png\nhttp://localhost:8765/b.png\n"));
        answers.put("/a.png", png);
        start();
        GifmakerPictureActivity activity = Robolectric.buildActivity(GifmakerPictureActivity.class).setup().get();
        activity.textInputEditText.setText("https://v.kuaishou.com/abc");
        activity.button1.performClick();
        // Both pictures are listed although only a.png has an answer, because downloading happens
        // when saving.
        waitFor(() -> activity.rv.getAdapter().getItemCount() == 2);
        assertTrue(requests.toString(), requests.contains("/kuaishou?url=https://v.kuaishou.com/abc"));

        activity.button2.performClick();

        waitFor(() -> banner(activity).contains("已保存到"));
        // Saved pictures land in Pictures/工具箱 under the external storage root.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/工具箱").listFiles();
        assertEquals(1, saved.length); // b.png answers an error: no file is left for it
        assertArrayEquals(png, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void gifmakerHasNothingToSaveBeforeParsing() {
        GifmakerPictureActivity activity = Robolectric.buildActivity(GifmakerPictureActivity.class).setup().get();
        // Before any parse the list is empty, so saving only reports that no pictures were found.
        activity.button2.performClick();

        assertTrue(banner(activity).contains("没有找到图片"));
    }

    @Test
    public void liveChinaPlaysTheChosenChannel() throws Exception {
        // Each line is "name,url"; the middle line has no comma and must be skipped, leaving two
        // channel buttons.
        answers.put("/livechina", utf8("黄山,http://localhost:8765/huangshan.m3u8\nbroken line\n泰山,http://localhost:8765/taishan.m3u8\n"));
        start();
        LiveChinaActivity activity = Robolectric.buildActivity(LiveChinaActivity.class).setup().get();
        waitFor(() -> activity.rv.getChildCount() == 2);

        // Rows are MaterialButtons labelled with the channel name; index 1 is the second valid
        // line, not the broken one.
        MaterialButton second = (MaterialButton) activity.rv.getChildAt(1);
        assertEquals("泰山", second.getText().toString());
        second.performClick();

        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        // Clicking a channel sets its URL on the VideoView and makes the view visible.
        assertEquals("http://localhost:8765/taishan.m3u8", shadowOf(activity.videoView).getVideoURIString());
    }

    @Test
    public void emoticonShowsThePicturesFound() throws Exception {
        answers.put("/emoticon", utf8("http://localhost:8765/1.gif\nhttp://localhost:8765/2.gif\n"));
        start();
        EmoticonActivity activity = Robolectric.buildActivity(EmoticonActivity.class).setup().get();
        activity.textInputEditText.setText("猫");
        activity.button1.performClick();

        waitFor(() -> activity.rv.getAdapter().getItemCount() == 2);
        // The search word is sent as the word parameter, and that search is the first request the
        // server sees.
        assertEquals("/emoticon?word=猫", requests.get(0));
    }

    @Test
    public void emoticonSaysWhenNothingIsFound() throws Exception {
        // A reply holding only a newline yields no picture URL, so the banner must report that
        // nothing was found.
        answers.put("/emoticon", utf8("\n"));
        start();
        EmoticonActivity activity = Robolectric.buildActivity(EmoticonActivity.class).setup().get();
        activity.textInputEditText.setText("猫");
        activity.button1.performClick();

        waitFor(() -> banner(activity).contains("没有找到图片"));
    }
}
