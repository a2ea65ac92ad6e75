/*
 * Gives MorseCodeActivity its nine @BindView fields when ButterKnife.bind(this) runs in onCreate,
 * looking each one up in the given view by the same R.id named in that field's annotation. Each
 * ViewFinder.findViewAs call receives the parent view, the id, a decoded string and the class to
 * type the result as. Adding or renaming a bound field in the activity needs a matching line here,
 * because this constructor assigns the fields one by one.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.crypto.StringDecoder;

public class MorseCodeActivity_ViewBinding implements Unbinder
{
    @UiThread
    public MorseCodeActivity_ViewBinding(MorseCodeActivity activity, View view)
    {
        activity.root = ViewFinder.findViewAs(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        activity.textInputLayout = ViewFinder.findViewAs(view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        activity.textInputEditText = ViewFinder.findViewAs(view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        activity.button1 = ViewFinder.findViewAs(view, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
        activity.button2 = ViewFinder.findViewAs(view, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
        activity.textView = ViewFinder.findViewAs(view, R.id.textView, StringDecoder.decode(""), AutoCompleteTextView.class);
        activity.card = ViewFinder.findViewAs(view, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
        // copy is bound as a card rather than a button; the activity's click listener on it copies
        // the result text.
        activity.copy = ViewFinder.findViewAs(view, R.id.copy, StringDecoder.decode(""), MaterialCardView.class);
    }

    @Override
    public void unbind() {
    }
}
