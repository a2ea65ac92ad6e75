/*
 * Shows the about screen: it inflates its layout, binds root and toolbar through ButterKnife,
 * tints the status and navigation bars with ImmersionBar, and makes the toolbar's navigation icon
 * act as back.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Objects;

import app.crypto.StringDecoder;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.root) public ViewGroup root;
    @BindView(R.id.toolbar) public Toolbar toolbar;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout, and toolbar is used right after.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(StringDecoder.decode(""));
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
