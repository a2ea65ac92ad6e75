package com.dornera.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.util.List;
import java.util.Map;

import app.callback.ToastBuilder;
import app.crypto.StringDecoder;

public class YszdActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yszd);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.影视站点));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 站点列表：[{"name": 站名, "url": 网址}, ...]
        HttpRequest.build(this, getString(R.string.yszd_url)).setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                List<Map<String, String>> sites = null;
                try {
                    sites = new Gson().fromJson(response, new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                } catch (RuntimeException ignored) {
                }
                showSites(error == null ? sites : null);
            }
        }).doGet();
    }

    private void showSites(List<Map<String, String>> sites) {
        if (sites == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        recyclerview.setAdapter(new SiteAdapter(sites));
    }

    public class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<Map<String, String>> data;

        public SiteAdapter(List<Map<String, String>> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        // 点站点在浏览器里打开（浏览器取网址的键与 Home11Fragment 传给它的相同）
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Map<String, String> site = data.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(site.get("name"));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(site.get("url"));
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(YszdActivity.this, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), site.get("url"));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
