/*
 * Fetches a text reply from a query service when the screen opens and lists it one line per row.
 * onCreate sets up the toolbar and list, then sends one GET to the URL held in R.string.power_url.
 * The reply is split into lines and shown through a LineAdapter, and a request error shows a
 * load-failure toast instead. Nothing is fetched again until the activity is recreated.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.adapter.LineAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.util.Arrays;

import app.callback.ToastBuilder;

public class PowerActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.王者荣耀最低战力地区查询));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The layout manager is set now because the adapter only arrives with the reply.
        rv.setLayoutManager(new LinearLayoutManager(this));

        // 打开页面即向战力服务查询，返回的每一行是一个英雄的最低战力地区
        HttpRequest.build(this, getString(R.string.power_url)).setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // On error the list stays without an adapter.
                if (error != null) {
                    showError();
                    return;
                }
                // split drops trailing empty strings, so "a\nb\n" gives two rows; a reply using
                // "\r\n" would keep a "\r" at the end of each row.
                rv.setAdapter(new LineAdapter(Arrays.asList(response.split("\n"))));
            }
        }).doGet();
    }

    private void showError() {
        ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
    }
}
