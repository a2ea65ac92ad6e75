/*
 * Shows an error report passed in through an intent string extra, under a toolbar whose back arrow
 * returns to the previous screen. A button fires an intent whose action and URI come from decoded
 * strings.
 */
package com.dornera.toolbox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;

import app.crypto.StringDecoder;

public class DebugActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);

        ImmersionBar.with(DebugActivity.this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor)
                .navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

        toolbar.setTitle(getString(R.string.程序出错));
        setSupportActionBar(toolbar);

        //激活系统的ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // A missing extra gives null, which TextView shows as empty text.
        text.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        // The URI is three decoded pieces joined in order; if no installed app handles the intent,
        // startActivity throws ActivityNotFoundException, which nothing here catches.
        fab.setOnClickListener(v -> startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("").concat(StringDecoder.decode("").concat(StringDecoder.decode("")))))));
    }
}
