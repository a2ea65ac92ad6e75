/*
 * Lists live streams fetched from a service and plays the chosen one in a VideoView. onCreate
 * attaches a ChannelAdapter over the channels list, then issues a GET whose body goes to
 * showResult. showResult parses the body into channels and refreshes the adapter. Clicking a
 * channel button shows its name as the toolbar subtitle and starts its address in the video view.
 * onPause pauses playback and onDestroy stops it.
 */
package com.dornera.toolbox;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;

import java.util.ArrayList;

import app.callback.ToastBuilder;

public class LiveChinaActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    // 每项为 {名称, 直播地址}
    private final ArrayList<String[]> channels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_china);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.直播中国));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The adapter is set before the request, so the list exists, empty, until the reply is
        // parsed.
        rv.setAdapter(new ChannelAdapter());

        // 直播列表每行为“名称,地址”
        HttpRequest.build(this, getString(R.string.livechina_url)).setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // Only the body is passed on. The error argument is not examined; showResult
                // treats a null body as failure.
                showResult(response);
            }
        }).doGet();
    }

    private void showResult(String result) {
        // A null body ends in a toast and leaves any existing list untouched.
        if (result == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        // The list is rebuilt rather than appended to, so loading again does not duplicate rows.
        channels.clear();
        for (String line : result.split("\n")) {
            int comma = line.indexOf(',');
            if (comma > 0) channels.add(new String[]{line.substring(0, comma).trim(), line.substring(comma + 1).trim()});
        }
        // A full refresh, because the whole list may have changed.
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the stream from playing on while the screen is hidden.
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        videoView.stopPlayback();
    }

    /**
     * Reads the activity's channels list directly, so it must be notified whenever that list is
     * rebuilt.
     */
    public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_china, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String[] channel = channels.get(position);
            // The item layout's root view is the button itself, so the holder needs no child
            // lookups.
            MaterialButton button = (MaterialButton) holder.itemView;
            button.setText(channel[0]);
            // 在页面上方播放这一路直播
            button.setOnClickListener(view -> {
                toolbar.setSubtitle(channel[0]);
                videoView.setVisibility(View.VISIBLE);
                // Setting a new URI switches streams even while another one is playing.
                videoView.setVideoURI(Uri.parse(channel[1]));
                videoView.start();
            });
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
