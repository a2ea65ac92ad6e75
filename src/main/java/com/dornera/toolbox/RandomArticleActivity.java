package com.dornera.toolbox;

import listener.ResponseCallback;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.OooO00o;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class RandomArticleActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.content)
    public TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_article);

        ButterKnife.bind(this);
        ImmersionBar.o00oO0O(this).OooOO0O(true).Ooooooo(R.color.appbarColor).OoooO0(R.color.backgroundColor).OooO0OO(true).Oooo00O();

        toolbar.setTitle(getString(R.string.随机一文));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        if (! UpdateUtils.isNetworkInterfaceUp(this)) {
            UpdateUtils.hideKeyboard(this);
            OooO00o.OooOoo0(this, StringDecoder.decode(""))
                .OooOoO(StringDecoder.decode(""), StringDecoder.decode(""))
                .OooOoO(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
                .Oooo(new ResponseCallback() {
                    @Override
                    public void onResponse(String res, Exception e) {
                        UpdateUtils.loadingDialog.dismiss();
                        try {
                            TransitionManager.beginDelayedTransition(root, new AutoTransition());
                            title.setVisibility(View.VISIBLE);
                            subtitle.setVisibility(View.VISIBLE);
                            content.setVisibility(View.VISIBLE);
                            title.setText(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode("")).trim());
                            subtitle.setText(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode("")).trim());
                            content.setText(Html.fromHtml(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode(""))));
                        }catch (Exception e2){}
                    }
                })
                .OooOooO();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_random_article,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CharSequence str1 = item.getTitle();
        if (str1.equals(getString(R.string.刷新))) {
            if (! UpdateUtils.isNetworkInterfaceUp(this)) {
                UpdateUtils.hideKeyboard(this);
                OooO00o.OooOoo0(this, StringDecoder.decode(""))
                    .OooOoO(StringDecoder.decode(""), StringDecoder.decode(""))
                    .OooOoO(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
                    .Oooo(new ResponseCallback() {
                        @Override
                        public void onResponse(String res, Exception e) {
                            UpdateUtils.loadingDialog.dismiss();
                            try {
                                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                title.setVisibility(View.VISIBLE);
                                subtitle.setVisibility(View.VISIBLE);
                                content.setVisibility(View.VISIBLE);
                                title.setText(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode("")).trim());
                                subtitle.setText(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode("")).trim());
                                content.setText(Html.fromHtml(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode(""))));
                            }catch (Exception e2){}
                        }
                    })
                    .OooOooO();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
