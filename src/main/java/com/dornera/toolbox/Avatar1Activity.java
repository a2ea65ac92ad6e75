/*
 * Shows every image from one avatar page in a grid. The adapter is attached to the empty images
 * list at once. A GET of the page URL from the intent is parsed with Jsoup, each img src is
 * resolved to an absolute URL, and showResult either fills the list or shows a red banner.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.adapter.PictureGridAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

import app.callback.ToastBuilder;
import app.crypto.StringDecoder;

// 头像大全的一组头像：Txdq1..6Fragment 点开一项时打开，按传来的页面地址（url）和标题（title）显示
public class Avatar1Activity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    private final ArrayList<String> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar1);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        // The extra keys come from StringDecoder.decode; a missing or empty title falls back to
        // the default avatar title.
        String title = getIntent().getStringExtra(StringDecoder.decode(""));
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.头像大全) : title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        rv.setAdapter(new PictureGridAdapter(this, images, true));

        // 打开该组的页面，取出其中的全部图片
        String url = getIntent().getStringExtra(StringDecoder.decode(""));
        // A missing URL is reported the same way as a failed request.
        if (TextUtils.isEmpty(url)) {
            showResult(null);
            return;
        }
        HttpRequest.build(this, url).setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // found stays null on a request error, which showResult reports as a load failure,
                // while a page without images gives an empty list.
                ArrayList<String> found = null;
                if (error == null) {
                    found = new ArrayList<>();
                    // Passing url as the base URI lets absUrl resolve relative src values, so
                    // "../img/1.jpg" on a page at ".../set/a.html" becomes ".../img/1.jpg".
                    for (Element img : Jsoup.parse(response, url).select("img[src]")) {
                        found.add(img.absUrl("src"));
                    }
                }
                showResult(found);
            }
        }).doGet();
    }

    private void showResult(ArrayList<String> result) {
        if (result == null || result.isEmpty()) {
            // null means the load failed and an empty list means no images were found; in both
            // cases the grid keeps its previous content.
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(result == null ? R.string.加载失败 : R.string.没有找到图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        // The contents are replaced in place, and then the adapter is told to redraw.
        images.clear();
        images.addAll(result);
        rv.getAdapter().notifyDataSetChanged();
    }
}
