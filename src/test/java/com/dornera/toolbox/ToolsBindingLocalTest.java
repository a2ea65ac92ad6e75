/*
 * Exercises the tool screens that work on the phone itself under Robolectric. Each test opens the
 * activity with open, fills its fields and clicks. It then reads the result views, the clipboard,
 * the ToastBuilder banner or the TextInputLayout error. File picks are answered by taking the
 * started activity-for-result from the shadow and sending back a file uri from the cache
 * directory. Sensor and media input are set up in the shadow SensorManager, MediaExtractor and
 * MediaMetadataRetriever before the click. Work that finishes later is awaited by idling the main
 * looper in a loop until the expected view or banner shows.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.open;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The tool screens that compute on the phone: text converters, kinship terms, the magnetometer, audio extraction. */
@RunWith(RobolectricTestRunner.class)
public class ToolsBindingLocalTest {

    @Test
    public void base64DecodesToTextAndCopiesIt() {
        Base64Activity activity = open(Base64Activity.class);
        activity.textInputEditText.setText("5L2g5aW9IGFi");
        // button2 decodes: the expected text is the UTF-8 reading of the typed Base64, and the
        // result card becomes visible.
        activity.button2.performClick();
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        assertEquals("你好 ab", activity.textView.getText().toString());

        // Copy puts the shown result, not the input, on the system clipboard.
        activity.copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好 ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // codec.Base64.encode names its charset with a hidden string: encoding stops there (codec/Base64.java:117)
        activity.button1.performClick();
        assertTrue(banner(activity).contains("转换失败"));
    }

    @Test
    public void utf8EncodesToPercentBytesAndBack() {
        Utf8Activity activity = open(Utf8Activity.class);
        activity.textInputEditText.setText("你好 a");
        activity.button1.performClick();
        // Encoding writes each UTF-8 byte as %XX and turns the space into '+', as form encoding
        // does; 你 and 好 take three bytes each.
        assertEquals("%E4%BD%A0%E5%A5%BD+a", activity.textView.getText().toString());

        activity.textInputEditText.setText("%E5%A5%BD");
        activity.button2.performClick();
        assertEquals("好", activity.textView.getText().toString());

        // The last escape has only one hex digit, so decoding fails and the screen reports 转换失败 in
        // its banner.
        activity.textInputEditText.setText("%E5%A");
        activity.button2.performClick();
        assertTrue(banner(activity).contains("转换失败"));
    }

    @Test
    public void miniEnglishWritesSmallCapsAndSuperscript() {
        MiniEnglishActivity activity = open(MiniEnglishActivity.class);
        activity.textInputEditText.setText("Hi, 7");
        // button1 maps letters to small capitals and button2 to superscript letters; the comma,
        // the space and the digit 7 pass through unchanged.
        activity.button1.performClick();
        assertEquals("ʜɪ, 7", activity.textView.getText().toString());
        activity.button2.performClick();
        assertEquals("ʰⁱ, 7", activity.textView.getText().toString());
    }

    @Test
    public void randomDrawsTheChosenCountBetweenTheBoundsAndClears() {
        RandomActivity activity = open(RandomActivity.class);
        // The bounds are typed high first (9, then 7), so the screen must order them itself; the
        // seek bar sets how many numbers are drawn.
        activity.textInputEditText1.setText("9");
        activity.textInputEditText2.setText("7");
        activity.seekbar1.setProgress(20);
        activity.button1.performClick();
        RecyclerView.Adapter adapter = activity.rv.getAdapter();
        assertEquals(20, adapter.getItemCount());
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound into a fresh view holder of type 0 to read its text from the
            // adapter, without relying on laid-out children.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.rv, 0);
            adapter.bindViewHolder(holder, i);
            seen.add(((TextView) holder.itemView).getText().toString());
        }
        // Draws may repeat; the test only requires every value to lie in 7..9 inclusive.
        assertTrue(java.util.Arrays.asList("7", "8", "9").containsAll(seen));

        activity.button2.performClick();
        // Clearing empties the same adapter instance read above rather than installing a new one.
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void relativeNamesAChainOfRelations() {
        RelativeActivity activity = open(RelativeActivity.class);
        TextView input = activity.findViewById(R.id.textInputEditText);
        MaterialButton button = activity.findViewById(R.id.button1);
        TextView result = activity.findViewById(R.id.text);

        input.setText("爸爸的妈妈");
        button.performClick();
        assertEquals("奶奶", result.getText().toString());

        // A leading 我的 is accepted, and a term that depends on relative age lists both answers
        // joined with '/'.
        input.setText("我的妈妈的姐姐的儿子");
        button.performClick();
        assertEquals("表哥/表弟", result.getText().toString());

        // An unknown link in the chain gives the not-found text in the result view instead of a
        // field error.
        input.setText("爸爸的猫");
        button.performClick();
        assertEquals("没有找到这个称呼", result.getText().toString());
    }

    @Test
    public void metalDetectorShowsFieldStrengthAndMetal() {
        SensorManager sensorManager = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadow.addSensor(sensor);
        MetalDetectionActivity activity = open(MetalDetectionActivity.class);
        TextView text = activity.findViewById(R.id.text);

        // The shown strength is the vector length: sqrt(30² + 40²) = 50.0 μT, with no metal line.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{30, 40, 0}).build());
        assertEquals("50.0 μT", text.getText().toString());

        // sqrt(60² + 80²) = 100.0 μT adds the second line, so the metal threshold lies above 50
        // and at most 100.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{60, 80, 0}).build());
        assertEquals("100.0 μT\n发现金属", text.getText().toString());
    }

    @Test
    public void extractAudioTakesThePickedVideoToAudioExtractor() throws Exception {
        ExtractAudioActivity activity = open(ExtractAudioActivity.class);
        File picked = new File(activity.getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A few bytes are enough: the test only checks that the picked uri reaches the screen
            // and that the file is copied into the cache.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        activity.button1.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The pick button asks for content with ACTION_GET_CONTENT. The answer is delivered
        // straight back through the shadow, and the uri text appears in lj.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked).toString(), activity.lj.getText().toString());

        // The copy in the cache holds an audio track; AudioExtractor reads its mime type under a hidden key
        // (AudioExtractor.java:22) and stops there.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        // The track is registered under the cache file named video, where the screen copies the
        // pick, so the extractor shadow finds it there.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(activity.getCacheDir(), "video").getPath()), format, new byte[16]);
        activity.button2.performClick();
        // Extraction finishes after the click returns. Waiting for any banner covers both outcomes
        // before the asserts check which one it was.
        waitFor(() -> !banner(activity).isEmpty());
        assertTrue(new File(activity.getCacheDir(), "video").exists());
        assertTrue(banner(activity).contains("提取失败"));
    }

    @Test
    public void video2GifWritesTheFramesOfThePickedVideo() throws Exception {
        Video2GifActivity activity = open(Video2GifActivity.class);
        Uri video = Uri.fromFile(new File(activity.getCacheDir(), "clip.mp4"));
        DataSource source = DataSource.toDataSource(activity, video);
        // Metadata and frames are keyed by the DataSource for this uri, the one the screen opens;
        // clip.mp4 itself is never written.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        // Frame times are in microseconds: 0 and 200 ms, both inside the 400 ms duration.
        ShadowMediaMetadataRetriever.addFrame(source, 200_000, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));

        activity.button1.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper each time, until the result
        // card shows.
        for (int i = 0; i < 250 && activity.card.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String shown = activity.textView.getText().toString();
        assertTrue(shown.startsWith("已保存到"));
        // The result text is 已保存到 followed by the GIF's path, so the path is whatever follows that
        // prefix.
        byte[] gif = java.nio.file.Files.readAllBytes(new File(shown.substring("已保存到".length())).toPath());
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        // Bytes 6–7 of a GIF header hold the logical screen width, low byte first, so 8 matches
        // the 8-pixel-wide frames.
        assertEquals(8, gif[6]);
    }

    @Test
    public void emptyFieldsAreFlaggedAndNothingRuns() {
        Base64Activity base64 = open(Base64Activity.class);
        base64.button1.performClick();
        assertEquals("请输入文本内容", base64.textInputLayout.getError().toString());
        assertEquals(View.GONE, base64.card.getVisibility());

        RelativeActivity relative = open(RelativeActivity.class);
        ((MaterialButton) relative.findViewById(R.id.button1)).performClick();
        assertEquals("请输入称呼，如：爸爸的妈妈", ((TextInputLayout) relative.findViewById(R.id.textInputLayout)).getError().toString());

        RandomActivity random = open(RandomActivity.class);
        random.textInputEditText1.setText("1");
        random.button1.performClick();
        // Only the second bound is missing, so only its layout shows the error and nothing is
        // drawn.
        assertEquals("请输入数字", random.textInputLayout2.getError().toString());
        assertEquals(0, random.rv.getAdapter().getItemCount());

        ExtractAudioActivity extract = open(ExtractAudioActivity.class);
        extract.button2.performClick();
        // Extracting before any pick is reported through the banner rather than a field error.
        assertTrue(banner(extract).contains("请先选择视频"));
    }
}
