/*
 * Drives each text and web tool screen through Robolectric: a test builds the activity with
 * setup(), fills the input field, clicks a button and then checks the result card, the input
 * layout's error, the clipboard or the next started activity. Tests that reach the network first
 * install a handler with serve and keep the returned HttpServer in the shared field. They then
 * poll with waitFor until the card, list or banner appears, because that work finishes off the
 * test thread. The After method stops the server so the next test can serve again.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.serve;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.crypto.StringDecoder;

/** The text and web tools of tools-new-2 (影视解析 and 影视站点 hand their page to the browser): type, press, read the result card (web ones against 8765). */
@RunWith(RobolectricTestRunner.class)
public class ToolsNew2TextToolsTest {

    /**
     * Only tests that call serve set this; it stays null for the purely local tests, which is why
     * stopServer checks it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 closes the listener at once instead of waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void smallDigitWritesSuperscriptAndSubscriptAndCopiesIt() {
        SmallDigitActivity activity = Robolectric.buildActivity(SmallDigitActivity.class).setup().get();
        // The input mixes a letter that stays as it is, a two-digit number, a plus sign and
        // parentheses, so both mappings are checked on mixed input.
        activity.textInputEditText.setText("x2+(10)");

        activity.button1.performClick();
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        assertEquals("x²⁺⁽¹⁰⁾", activity.textView.getText().toString());

        // The second button rewrites the same input as subscripts, replacing the superscript
        // result in the same text view.
        activity.button2.performClick();
        assertEquals("x₂₊₍₁₀₎", activity.textView.getText().toString());

        // Copy takes the text currently shown, so the clipboard must hold the subscript form, not
        // the earlier superscript one.
        activity.copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("x₂₊₍₁₀₎", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void specialTextGivesOneLinePerStyle() {
        SpecialTextActivity activity = Robolectric.buildActivity(SpecialTextActivity.class).setup().get();
        // The emoji is a surrogate pair; the expected lines place each combining mark after the
        // whole emoji, never between its two chars.
        activity.textInputEditText.setText("a😀");
        activity.button1.performClick();
        String[] lines = activity.textView.getText().toString().split("\n");
        // Four styles are expected, but only the first two (strike-through U+0336 and underline
        // U+0332) are checked character by character.
        assertEquals(4, lines.length);
        assertEquals("a\u0336😀\u0336", lines[0]);
        assertEquals("a\u0332😀\u0332", lines[1]);
    }

    @Test
    public void specialTextAsksForTextWhenEmpty() {
        SpecialTextActivity activity = Robolectric.buildActivity(SpecialTextActivity.class).setup().get();
        activity.button1.performClick();
        assertEquals(activity.getString(R.string.请输入文本内容), activity.textInputLayout.getError().toString());
    }

    @Test
    public void webPictureListsEachImageOnceWithItsFullAddress() throws Exception {
        // The page holds a root-relative image, a relative one inside a paragraph, a duplicate of
        // the first and an img without src, which checks resolution, de-duplication and skipping.
        server = serve(exchange -> ("<html><body><img src=\"/a.png\"><p><img src=\"pics/b.jpg\"></p>"
                + "<img src=\"/a.png\"><img alt=\"no source\"></body></html>").getBytes(StandardCharsets.UTF_8));
        WebPictureActivity activity = Robolectric.buildActivity(WebPictureActivity.class).setup().get();
        activity.textInputEditText.setText("http://localhost:8765/page/index.html");
        activity.button1.performClick();
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);

        assertEquals("http://localhost:8765/a.png\nhttp://localhost:8765/page/pics/b.jpg", activity.textView.getText().toString());
    }

    @Test
    public void webPictureRejectsAnAddressWithoutScheme() {
        WebPictureActivity activity = Robolectric.buildActivity(WebPictureActivity.class).setup().get();
        // Without a scheme the tool sets the error instead of fetching, so no server is started
        // here.
        activity.textInputEditText.setText("example.com");
        activity.button1.performClick();
        assertEquals(activity.getString(R.string.请输入网址), activity.textInputLayout.getError().toString());
    }

    @Test
    public void qqVoiceSavesTheVoiceThatComesBack() throws Exception {
        // The bytes open with the ID3 tag letters followed by arbitrary content; the test only
        // compares them byte for byte.
        byte[] voice = {'I', 'D', '3', 1, 2, 3, 4};
        // A one-element array lets the lambda, which runs on the server's thread, hand the query
        // string back to the test.
        String[] asked = new String[1];
        server = serve(exchange -> {
            asked[0] = exchange.getRequestURI().getQuery();
            return voice;
        });
        QqVoiceActivity activity = Robolectric.buildActivity(QqVoiceActivity.class).setup().get();
        activity.textInputEditText.setText("你好");
        activity.button1.performClick();
        waitFor(() -> activity.card.getVisibility() == View.VISIBLE);

        // getQuery returns the decoded query, so the Chinese text is compared unescaped.
        assertEquals("text=你好", asked[0]);
        String shown = activity.textView.getText().toString();
        String prefix = activity.getString(R.string.已保存到);
        assertTrue(shown, shown.startsWith(prefix));
        // The result text is the prefix followed by the saved file's path; stripping the prefix
        // gives the path, and that file's contents must equal the served bytes.
        assertArrayEquals(voice, Files.readAllBytes(new File(shown.substring(prefix.length())).toPath()));
    }

    @Test
    public void qqVoiceAsksForTextWhenEmpty() {
        QqVoiceActivity activity = Robolectric.buildActivity(QqVoiceActivity.class).setup().get();
        activity.button1.performClick();
        assertEquals(activity.getString(R.string.请输入文字内容), activity.textInputLayout.getError().toString());
        // Empty input must stop before any request, so the card stays hidden.
        assertFalse(activity.card.getVisibility() == View.VISIBLE);
    }

    @Test
    public void ysjxOpensTheParsePageInTheBrowser() {
        YsjxActivity activity = Robolectric.buildActivity(YsjxActivity.class).setup().get();
        activity.textInputEditText.setText("https://v.example.com/play?id=1");
        activity.button1.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The extra must be the configured parse address with the link appended in Uri.encode
        // form, so ':', '/', '?' and '=' in the link arrive percent-escaped.
        assertEquals(activity.getString(R.string.ysjx_url) + Uri.encode("https://v.example.com/play?id=1"), started.getStringExtra(StringDecoder.decode("")));
    }

    @Test
    public void ysjxAsksForTheLinkWhenEmpty() {
        YsjxActivity activity = Robolectric.buildActivity(YsjxActivity.class).setup().get();
        activity.button1.performClick();
        assertEquals(activity.getString(R.string.请输入影视链接), activity.textInputLayout.getError().toString());
        // Nothing is started when the link is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void yszdListsTheSitesAndOpensOneInTheBrowser() throws Exception {
        // The reply is a JSON array of two objects with name and url, and the list is expected to
        // show one row per entry.
        server = serve(exchange -> "[{\"name\":\"站一\",\"url\":\"http://localhost:8765/one\"},{\"name\":\"站二\",\"url\":\"http://localhost:8765/two\"}]".getBytes(StandardCharsets.UTF_8));
        YszdActivity activity = Robolectric.buildActivity(YszdActivity.class).setup().get();
        // The test waits for both rows to be laid out, not only for the adapter, because it reads
        // child views next.
        waitFor(() -> activity.recyclerview.getAdapter() != null && activity.recyclerview.getChildCount() == 2);

        assertEquals(2, activity.recyclerview.getAdapter().getItemCount());
        View second = activity.recyclerview.getChildAt(1);
        // Each row is expected to carry its name in the standard android.R.id.text1 view.
        assertEquals("站二", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        // Clicking a row passes that row's url, not its name, to BrowserActivity.
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost:8765/two", started.getStringExtra(StringDecoder.decode("")));
    }

    @Test
    public void yszdReportsAnAnswerThatIsNoList() throws Exception {
        // An HTML body cannot parse as a JSON list, so the screen has to report failure through
        // the banner instead of filling the list.
        server = serve(exchange -> "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
        YszdActivity activity = Robolectric.buildActivity(YszdActivity.class).setup().get();
        waitFor(() -> !banner(activity).isEmpty());
        assertTrue(banner(activity).contains(activity.getString(R.string.加载失败)));
    }
}
