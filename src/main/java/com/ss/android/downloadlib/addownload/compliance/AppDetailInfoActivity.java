/*
 * Full-screen page listing the permissions of the app an ad download would install. It is opened
 * with a detail-info id and looks up the matching DownloadInfo in DownloadInfoRepository; if there
 * is none, it closes at once. The rows come from the info's string pairs through the inner
 * adapter, and an empty-state text replaces the list when there are no pairs. Leaving the page
 * reports an event tagged with the ad download id. The download button resumes that download
 * through DownloadCompliance, then closes this page and the activity that AppInfoDialog stored
 * there.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.cache.DownloadInfo;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;

import java.util.List;

import app.crypto.StringDecoder;

/**
 * app详情信息页
 */
public class AppDetailInfoActivity extends Activity {

    private ImageView backButton; //返回按钮
    private TextView emptyView; //空布局
    private RecyclerView permissionList; //权限列表
    private LinearLayout downloadButton; //下载按钮

    /**
     * Read from the looked-up DownloadInfo, not from the intent; every reported event and the
     * resumed download use it.
     */
    private long downloadId; //ad下载事件id

    private List<Pair<String, String>> permissions; //权限列表
    private long infoId; //详情信息id

    /**
     * 入口
     *
     * @param infoId   详情信息id
     */
    public static void start(Activity activity, long infoId) {
        // The id travels as a long extra, and loadData reads it back under the same decoded key.
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(StringDecoder.decode(""), infoId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);

        // Views are wired only when data loaded, since initViews uses permissions and downloadId.
        if (loadData()) {
            initViews();
        } else {
            AppDownloadUtils.finishActivity(this);
        }
    }

    /**
     * 初始化数据
     */
    private boolean loadData() {
        Intent intent = getIntent();
        // A missing extra yields 0, which is looked up like any other id; a failed lookup makes
        // onCreate close the page.
        infoId = intent.getLongExtra(StringDecoder.decode(""), 0);

        DownloadInfoRepository repository = DownloadInfoRepository.getInstance();
        DownloadInfo info = repository.getDownloadInfo(infoId);

        if (info == null) return false;

        downloadId = info.downloadId;
        permissions = info.permissions;

        return true;
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        backButton = findViewById(R.id.iv_detail_back);
        emptyView = findViewById(R.id.tv_empty);
        permissionList = findViewById(R.id.permission_list);
        downloadButton = findViewById(R.id.ll_download);

        // An empty list hides the RecyclerView and shows the empty text; the back and download
        // buttons are wired either way.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            permissionList.setLayoutManager(lm);
            permissionList.setAdapter(new PermissionAdapter());
        }
        //返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
                // Calling finish() here bypasses onBackPressed, so this button reports only its
                // own event and not the back-press one as well.
                finish();
            }
        });

        //下载按钮点击事件
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载按钮点击事件
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);

                // The download is resumed first, then this page closes, then the activity that
                // AppInfoDialog stored with setActivity is fetched from DownloadCompliance and
                // closed too.
                DownloadCompliance.getInstance().resumeDownload(downloadId);
                AppDownloadUtils.finishActivity(AppDetailInfoActivity.this);
                AppDownloadUtils.finishActivity(DownloadCompliance.getInstance().takeActivity());
            }
        });

    }

    @Override
    public void onBackPressed() {
        // System back reports its own event before the default handling finishes the page.
        ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
        super.onBackPressed();
    }

    /**
     * 权限列表适配器
     */
    public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private PermissionAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView built in code, held by an empty anonymous ViewHolder,
            // with no layout inflated.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The pair's first string goes on one line and its second on the next, so ("A", "B")
            // shows "A" with "B" below it.
            Pair<String, String> permission = permissions.get(position);
            ((TextView) holder.itemView).setText(permission.first + "\n" + permission.second);
        }

        @Override
        public int getItemCount() {
            // Reads the outer activity's list directly; the adapter keeps no copy of its own.
            return permissions.size();
        }
    }

}
