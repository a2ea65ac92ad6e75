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
import com.gyf.immersionbar.OooO0o_2;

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

        OooO0o_2.o00oO0O(DebugActivity.this).OooOO0O(true).Ooooooo(R.color.appbarColor)
                .OoooO0(R.color.backgroundColor).OooO0OO(true).Oooo00O();

        toolbar.setTitle(getString(R.string.程序出错));
        setSupportActionBar(toolbar);

        //激活系统的ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        text.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        fab.setOnClickListener(v -> startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("").concat(StringDecoder.decode("").concat(StringDecoder.decode("")))))));
    }
}
