/*
 * Fills the eight annotated view fields of SettingActivity from the given source view, calling
 * ViewFinder.findViewAs with each id, a decoded string and the expected class.
 * ButterKnife.bind(this) in that activity creates this class, so it must cover every @BindView
 * field there.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import app.crypto.StringDecoder;

public class SettingActivity_ViewBinding implements Unbinder {
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity activity, View source) {
        // The order of the lookups does not matter, since each one writes a different field.
        activity.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        activity.sp = ViewFinder.findViewAs(source, R.id.spinner, StringDecoder.decode(""), AppCompatSpinner.class);
        activity.qlhc = ViewFinder.findViewAs(source, R.id.qlhc, StringDecoder.decode(""), MaterialCardView.class);
        activity.bjt = ViewFinder.findViewAs(source, R.id.bjt, StringDecoder.decode(""), MaterialCardView.class);
        activity.gny = ViewFinder.findViewAs(source, R.id.gny, StringDecoder.decode(""), MaterialCardView.class);
        activity.gywm = ViewFinder.findViewAs(source, R.id.gywm, StringDecoder.decode(""), MaterialCardView.class);
        activity.hc = ViewFinder.findViewAs(source, R.id.hc, StringDecoder.decode(""), AppCompatTextView.class);
    }

    /**
     * Leaves all eight fields set, so the activity still holds its views after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
