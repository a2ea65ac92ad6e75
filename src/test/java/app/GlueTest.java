/*
 * Robolectric tests of UpdateUtils.extractBetween, of the UpdateUtils download dialog against a
 * local HTTP server, and of SignUtil's request signature, which is checked against Md5Util.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.toolbox.R;
import com.dornera.toolbox.others.utils.SPUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui2.SignUtil;
import app.util.UpdateUtils;
import util.Md5Util;

/** The glue that the tool screens and the network layer rest on. */
@RunWith(RobolectricTestRunner.class)
public class GlueTest {

    @Test
    public void extractBetweenTakesTheTextAfterTheStartMarker() {
        // The first argument is null in every case, and the text between the two markers comes
        // back.
        assertEquals("42", UpdateUtils.extractBetween(null, "<b>42</b>", "<b>", "</b>"));
        // the end marker is looked for after the start marker only
        assertEquals("x", UpdateUtils.extractBetween(null, "]a[x]", "[", "]"));
        // Here the only ] comes before [, so nothing closes after the start marker and the result
        // is empty.
        assertEquals("", UpdateUtils.extractBetween(null, "b]a[x", "[", "]"));
        // Missing markers give an empty string, not null.
        assertEquals("", UpdateUtils.extractBetween(null, "no markers", "[", "]"));
    }

    @Test
    public void downloadDialogSavesUnderTheTypedNameAndRefusesAnEmptyOne() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers /f with a fixed body and
        // its exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "file body".getBytes(StandardCharsets.UTF_8);
        server.createContext("/f", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
            // The folder /glue/ ends up under external storage, as the file check below expects.
            UpdateUtils.showDownloadDialog(activity, "下载", "a.txt", url, "/glue/", "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextInputEditText name = dialog.findViewById(R.id.textInputEditText);
            TextInputLayout layout = dialog.findViewById(R.id.textInputLayout);

            // With no name typed, the save button must only set the layout error.
            dialog.findViewById(R.id.button2).performClick();
            assertEquals("请输入文件名称", String.valueOf(layout.getError()));

            name.setText("saved.txt");
            dialog.findViewById(R.id.button2).performClick();
            File file = new File(Environment.getExternalStorageDirectory(), "glue/saved.txt");
            // Polls for up to 250 × 20 ms = 5 s, idling the main looper each time so work posted
            // back by the download can run and close the dialog.
            for (int i = 0; i < 250 && dialog.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
            // The file under the typed name holds exactly the served body, so the download used
            // the typed name.
            assertEquals("file body", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void signatureIsOrderFreeAndCoversEveryParameter() {
        // the Application's start flag is a Boolean under the same hidden key as the stored text
        // (SignUtil.java:71 would fail on it): the rule is checked on an empty store
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
        // LinkedHashMap keeps insertion order, so ab and ba iterate differently while holding the
        // same pairs.
        Map<String, String> ab = new LinkedHashMap<>();
        ab.put("B", "2");
        ab.put("a", "1");
        Map<String, String> ba = new LinkedHashMap<>();
        ba.put("a", "1");
        ba.put("B", "2");
        String sign = SignUtil.buildSignedParams(RuntimeEnvironment.getApplication(), ab, "phone", "1700000000", "nonce");
        // Equal signatures show that parameter order does not matter to the result.
        assertEquals(sign, SignUtil.buildSignedParams(RuntimeEnvironment.getApplication(), ba, "phone", "1700000000", "nonce"));
        // the hidden key names all come out as "": the last of the four fixed values stands under "",
        // then the parameters follow in key order, case ignored
        assertEquals(Md5Util.md5("nonce" + "a1" + "B2"), sign);

        // Changing one value must change the signature, so each parameter's value is part of the
        // hash.
        ba.put("B", "3");
        assertNotEquals(sign, SignUtil.buildSignedParams(RuntimeEnvironment.getApplication(), ba, "phone", "1700000000", "nonce"));
    }
}
