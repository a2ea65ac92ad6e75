/*
 * Opens seven query screens in turn and presses each fab with an empty field, expecting an error
 * on the text layout. It then types an address and expects that error to clear with no further
 * press. All seven screens use the same ids textInputLayout, textInputEditText and fab, which lets
 * one loop cover them.
 */
package com.dornera.toolbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web tools that query what is typed: an empty field is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ToolsExistingWebTest {

    @Test
    public void queryScreensRefuseAnEmptyField() {
        Class<?>[] screens = {WebCodeActivity.class, PhoneAttributionActivity.class, RubbishActivity.class,
                MusicActivity.class, KSongActivity.class, LanzouActivity.class, BdsllActivity.class};
        for (Class<?> screen : screens) {
            // The unchecked cast lets the loop build any of the listed classes as a plain
            // Activity.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            TextInputLayout layout = activity.findViewById(R.id.textInputLayout);

            activity.findViewById(R.id.fab).performClick();
            // The screen's simple name is the failure message, so a failing run names which screen
            // kept no error.
            assertTrue(screen.getSimpleName(), layout.isErrorEnabled());

            ((EditText) activity.findViewById(R.id.textInputEditText)).setText("http://localhost:8765/");
            // The error must clear from typing alone, so each screen has to react to edits in the
            // field, not only to the press.
            assertFalse(layout.isErrorEnabled());
        }
    }
}
