package com.dornera.toolbox;

import binding.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornera.toolbox.widget.KWebView;

import app.crypto.StringDecoder;

public class DeWatermark1Activity_ViewBinding implements Unbinder {
    @UiThread
    public DeWatermark1Activity_ViewBinding(DeWatermark1Activity target, View source) {
        target.root = ViewFinder.findViewAsType(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        target.textInputLayout = ViewFinder.findViewAsType(source, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
        target.textInputEditText = ViewFinder.findViewAsType(source, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
        target.fab = ViewFinder.findViewAsType(source, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
        target.linear1 = ViewFinder.findViewAsType(source, R.id.linear1, StringDecoder.decode(""), LinearLayout.class);
        target.button1 = ViewFinder.findViewAsType(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
        target.button2 = ViewFinder.findViewAsType(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
        target.webView = ViewFinder.findViewAsType(source, R.id.webView, StringDecoder.decode(""), KWebView.class);
        target.web = ViewFinder.findViewAsType(source, R.id.web, StringDecoder.decode(""), MaterialCardView.class);
    }
}
