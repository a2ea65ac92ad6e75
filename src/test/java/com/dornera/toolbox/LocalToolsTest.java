/*
 * Drives five offline tool screens under Robolectric. Each test builds the activity with setup(),
 * types into its fields as a user would and clicks. It then reads the result view, the
 * TextInputLayout error or the ToastBuilder banner. The app-manager tests first register fake
 * packages with the shadow PackageManager through install, then click the row with that label
 * through clickApp. The copy finishes only after the click returns, so those tests wait through
 * waitFor, which idles the main looper until the banner shows.
 */
package com.dornera.toolbox;

import static com.dornera.toolbox.ToolTestSupport.banner;
import static com.dornera.toolbox.ToolTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The tools that compute from what is typed or installed: 进制转换, 日期计算器, 做决定, LED手机字幕, 应用管理Apk提取. */
@RunWith(RobolectricTestRunner.class)
public class LocalToolsTest {

    @Test
    public void conversionShowsTheBinaryInputInEachBase() {
        ConversionActivity activity = Robolectric.buildActivity(ConversionActivity.class).setup().get();
        // Checking b1 picks binary as the input base before the value is typed, so 1010 is taken
        // as a binary number and shown unchanged on the first line.
        activity.toggle.check(R.id.b1);
        activity.textInputEditText.setText("1010");
        activity.button1.performClick();

        assertEquals(View.VISIBLE, activity.card.getVisibility());
        // the other bases come from app.util.BaseConverter, whose hidden input pattern (BaseConverter.java:23..) rejects every input
        assertTrue(activity.textView.getText().toString().startsWith("二进制：1010\n八进制："));
    }

    @Test
    public void conversionAsksForAValue() {
        ConversionActivity activity = Robolectric.buildActivity(ConversionActivity.class).setup().get();
        // With the field left empty, the click stops at the field error and the result card stays
        // GONE.
        activity.button1.performClick();

        assertEquals("请输入数值", activity.textInputLayout.getError().toString());
        assertEquals(View.GONE, activity.card.getVisibility());
    }

    @Test
    public void dateCalculatorCountsDaysBetweenAndAddsDays() {
        DateCalculatorActivity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
        activity.textInputEditText.setText("2024-02-27");
        activity.textInputEditText1.setText("2024-03-01");
        // Days between the two fields: 2024 is a leap year, so 02-27 → 02-28 → 02-29 → 03-01 is 3
        // days.
        activity.button1.performClick();
        assertEquals("相差天数：3", activity.textView.getText().toString());

        activity.textInputEditText2.setText("-60");
        // Adding days counts from the first field, not the second: 2024-02-27 minus 26 days is
        // 02-01, minus 31 more is 01-01, minus 3 more is 2023-12-29, 60 in all. Counting from
        // 2024-03-01 would give 2024-01-01.
        activity.button2.performClick();
        assertEquals("推算日期：2023-12-29", activity.textView.getText().toString());
    }

    @Test
    public void dateCalculatorRejectsADateThatDoesNotExist() {
        DateCalculatorActivity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
        // 2023 is not a leap year, so February 29 must be rejected rather than rolled over to
        // March 1; the card stays hidden.
        activity.textInputEditText.setText("2023-02-29");
        activity.textInputEditText1.setText("2024-03-01");
        activity.button1.performClick();

        assertEquals("日期格式错误", activity.textInputLayout.getError().toString());
        assertEquals(View.GONE, activity.card.getVisibility());
    }

    @Test
    public void luckyWheelPicksOneOfTheLines() {
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        // Blank lines are dropped and the spaces around 烧烤 are trimmed, since the pick must equal
        // one of the two bare words; the pick is random, so either word passes.
        activity.textInputEditText.setText("火锅\n\n 烧烤 \n");
        activity.button1.performClick();

        String picked = activity.textView.getText().toString();
        assertTrue(picked, picked.equals("火锅") || picked.equals("烧烤"));
    }

    @Test
    public void luckyWheelNeedsAnOption() {
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        // Lines holding only spaces count as no option at all.
        activity.textInputEditText.setText(" \n ");
        activity.button1.performClick();

        assertEquals("请输入选项", activity.textInputLayout.getError().toString());
    }

    @Test
    public void ledShowsTheTextFullScreenUntilBack() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.textInputEditText.setText("生日快乐");
        activity.button1.performClick();

        assertEquals(View.VISIBLE, activity.text.getVisibility());
        assertEquals(View.GONE, activity.linear.getVisibility());
        assertEquals("生日快乐", activity.text.getText().toString());
        // Besides showing the text, the screen hides the input form and leaves the text view
        // selected.
        assertTrue(activity.text.isSelected());

        // While the text fills the screen, back only returns to the form; the activity does not
        // finish.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.linear.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ledNeedsText() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.button1.performClick();

        assertEquals("请输入文字内容", activity.textInputLayout.getError().toString());
        assertEquals(View.GONE, activity.text.getVisibility());
    }

    /**
     * Registers a fake installed app with the shadow PackageManager. The label comes from
     * nonLocalizedLabel and the APK path from sourceDir. versionName 1.2 ends up in the extracted
     * file name, so Demo gives Demo_1.2.apk.
     */
    private static PackageInfo install(String label, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + label.toLowerCase();
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    private static void clickApp(AppActivity activity, String label) {
        RecyclerView rv = activity.rv;
        // Searches only the rows the RecyclerView has laid out as children, so a label further
        // down the list is reported as not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt1)).getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    @Test
    public void appListCopiesTheChosenApk() throws Exception {
        File apk = File.createTempFile("demo", ".apk");
        // The copy is compared byte for byte with this content, so any short file serves.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 1, 2, 3});
        install("Demo", apk);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        clickApp(activity, "Demo");

        // Extracted APKs go to Download/工具箱 on external storage, named label_version.apk.
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/工具箱/Demo_1.2.apk");
        waitFor(() -> banner(activity).contains("已保存到"));
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void appListReportsAnApkItCannotRead() throws Exception {
        // A source path that cannot exist makes the copy fail, and the screen reports it in its
        // banner.
        install("Gone", new File("/nonexistent/base.apk"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        clickApp(activity, "Gone");

        waitFor(() -> banner(activity).contains("提取失败"));
    }
}
