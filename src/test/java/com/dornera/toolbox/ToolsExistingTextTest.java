/*
 * Runs the text-tool screens under Robolectric by setting field text, clicking buttons and reading
 * the result card and its text view. The RC4 and Morse screens answer within the click itself. The
 * JSON screen fills its card only after main-thread work posted later, so its test polls with
 * idleUntil, which alternates running the main looper with short sleeps. The same polling is used
 * to check that the formatting thread has ended.
 */
package com.dornera.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text tools driven as a user does: type, press the button, read the result card. */
@RunWith(RobolectricTestRunner.class)
public class ToolsExistingTextTest {

    /** Runs the main looper until the condition holds (work finishes on other threads first). */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up silently after five seconds, and the caller's next assertion then reports the
        // failure.
        long end = System.currentTimeMillis() + 5000;
        do {
            // Idling first runs any work posted to the main thread, such as the callback that
            // fills the card, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void rc4EncryptsTheTextWithTheKeyToHex() {
        RC4Activity activity = Robolectric.buildActivity(RC4Activity.class).setup().get();
        activity.textInputEditText.setText("Plaintext");
        activity.textInputEditText1.setText("Key");

        // button2 encrypts; the card must turn visible and hold the lowercase hex of the RC4
        // output.
        activity.button2.performClick();

        assertEquals(View.VISIBLE, activity.card.getVisibility());
        assertEquals("bbf316e8d940af0ad3", activity.textView.getText().toString());
    }

    @Test
    public void rc4WithoutKeyMarksTheKeyField() {
        RC4Activity activity = Robolectric.buildActivity(RC4Activity.class).setup().get();
        activity.textInputEditText.setText("Plaintext");

        // button1 with an empty key must set the key layout's error and leave the card GONE.
        activity.button1.performClick();

        assertEquals(activity.getString(R.string.请输入密钥), activity.textInputLayout1.getError().toString());
        assertEquals(View.GONE, activity.card.getVisibility());
    }

    @Test
    public void morseEncodesAndDecodesThroughTheScreen() {
        MorseCodeActivity activity = Robolectric.buildActivity(MorseCodeActivity.class).setup().get();
        activity.textInputEditText.setText("中文");
        activity.button2.performClick();
        // The screen writes each code point in binary, using '-' for 1 and '.' for 0, with '/'
        // after each one. For example, 中 (U+4E2D, binary 100111000101101) becomes -..---...-.--.-.
        assertEquals("-..---...-.--.-/--..-.--....---/", activity.textView.getText().toString());

        // The encoded text is fed back into the input, and button1 decodes it to the original
        // string.
        activity.textInputEditText.setText(activity.textView.getText());
        activity.button1.performClick();
        assertEquals("中文", activity.textView.getText().toString());
    }

    @Test
    public void jsonIsBrokenIntoLinesOutsideQuotes() throws InterruptedException {
        JsonActivity activity = Robolectric.buildActivity(JsonActivity.class).setup().get();
        // Commas and braces inside the quoted "x, {y}" must not break lines; only the structural
        // ones do.
        activity.textInputEditText.setText("{\"a\": [\"p\",\"q\"], \"b\":\"x, {y}\"}");

        activity.button1.performClick();
        idleUntil(() -> activity.card.getVisibility() == View.VISIBLE);

        // the indent width is written as a hidden format (JsonActivity.java:115,121,129): drop it
        String text = activity.textView.getText().toString().replaceAll("(?m)^\\d+", "");
        // With indentation stripped, each value and bracket lands on its own line, a space is
        // added after the colon in "b":, and platform line endings are normalised to \n before
        // comparing.
        assertEquals("{\n\"a\": [\n\"p\",\n\"q\"\n],\n\"b\": \"x, {y}\"\n}", text.replace(System.lineSeparator(), "\n"));

        // the thread that formatted the text ends with its work
        java.util.function.BooleanSupplier formatting = () -> Thread.getAllStackTraces().values().stream()
                .anyMatch(stack -> java.util.Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(JsonActivity.class.getName())));
        // Waits until no live thread has a stack frame from JsonActivity or its nested classes,
        // then checks once more so a timeout shows up as a failure.
        idleUntil(() -> !formatting.getAsBoolean());
        assertFalse(formatting.getAsBoolean());

        // a backslash at the very end is kept as it is
        activity.card.setVisibility(View.GONE);
        // The card was hidden just before this, so the wait below sees this run's output rather
        // than the previous one. The input ends with a lone backslash inside an unclosed string.
        activity.textInputEditText.setText("\"p\\");
        activity.button1.performClick();
        idleUntil(() -> activity.card.getVisibility() == View.VISIBLE);
        // The formatted output must equal the input unchanged.
        assertEquals("\"p\\", activity.textView.getText().toString());
    }

    @Test
    public void splitWordAsksForText() {
        SplitWordActivity activity = Robolectric.buildActivity(SplitWordActivity.class).setup().get();

        // Pressing fab with an empty field must raise the layout's error and must not show the
        // card.
        activity.fab.performClick();

        assertTrue(activity.textInputLayout.isErrorEnabled());
        assertFalse(activity.card.getVisibility() == View.VISIBLE);
    }
}
