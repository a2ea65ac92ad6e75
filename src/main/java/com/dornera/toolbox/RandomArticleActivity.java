/*
 * Shows a fetched article as a title, a subtitle and an HTML body. onCreate sets up the toolbar
 * and sends a GET at once, and the refresh menu item sends the same request again. Each response
 * string is cut into three pieces by UpdateUtils.extractBetween, using pairs of decoded start and
 * end markers. The three TextViews are then made visible with an animated transition. Both request
 * paths run only when UpdateUtils.isNetworkInterfaceUp returns false; otherwise nothing is
 * fetched.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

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
import com.kongzue.baseokhttp.HttpRequest;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class RandomArticleActivity extends AppCompatActivity {

    /**
     * The container passed to TransitionManager so that the visibility and text changes below
     * animate together.
     */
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
        // Dark status-bar icons over the app bar color; fitsSystemWindows(true) keeps the layout
        // clear of the system bars.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

        toolbar.setTitle(getString(R.string.随机一文));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The navigation arrow is routed to onBackPressed, so it acts exactly like the back
        // button.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        // The fetch is guarded: it is sent only when isNetworkInterfaceUp reports false.
        if (! UpdateUtils.isNetworkInterfaceUp(this)) {
            UpdateUtils.hideKeyboard(this);
            // GET to a decoded URL with two headers, the second carrying the default user agent of
            // the device's WebView.
            HttpRequest.build(this, StringDecoder.decode(""))
                .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                .addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
                .setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String res, Exception e) {
                        // loadingDialog is a static field shared through UpdateUtils; it is
                        // dismissed outside the try, so it closes even when parsing fails.
                        UpdateUtils.loadingDialog.dismiss();
                        // The error argument e is never checked; a failed or unexpected response
                        // shows up only as an exception from extraction or trim. That exception is
                        // swallowed, so the views may be left visible but partly filled.
                        try {
                            // Must come before the visibility changes, or they would not be
                            // animated.
                            TransitionManager.beginDelayedTransition(root, new AutoTransition());
                            title.setVisibility(View.VISIBLE);
                            subtitle.setVisibility(View.VISIBLE);
                            content.setVisibility(View.VISIBLE);
                            // Title and subtitle are trimmed plain text; the body is passed
                            // untrimmed to Html.fromHtml, so its tags are rendered as formatting.
                            title.setText(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode("")).trim());
                            subtitle.setText(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode("")).trim());
                            content.setText(Html.fromHtml(UpdateUtils.extractBetween(RandomArticleActivity.this, res, StringDecoder.decode(""), StringDecoder.decode(""))));
                        }catch (Exception e2){}
                    }
                })
                .doGet();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the refresh item matched in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_random_article,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are matched by visible title text, not by id, so the menu title must equal the
        // R.string value exactly.
        CharSequence str1 = item.getTitle();
        if (str1.equals(getString(R.string.刷新))) {
            if (! UpdateUtils.isNetworkInterfaceUp(this)) {
                UpdateUtils.hideKeyboard(this);
                // Repeats onCreate's request and parsing; a change to one copy must be made in the
                // other as well.
                HttpRequest.build(this, StringDecoder.decode(""))
                    .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                    .addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(this))
                    .setResponseListener(new ResponseListener() {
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
                    .doGet();
            }
        }
        // The superclass result is returned even after a refresh, so the event is still passed on.
        return super.onOptionsItemSelected(item);
    }
}
