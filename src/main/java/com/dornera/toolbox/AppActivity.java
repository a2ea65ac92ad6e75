/*
 * Lists installed non-system apps sorted by label and copies the tapped app's APK into a folder
 * under Downloads. onCreate fills apps and labels once, and the sort, the rows and the file name
 * all read the labels map, keyed by package name. Extraction copies on a new thread, then reports
 * success or failure with a ToastBuilder banner back on the UI thread.
 */
package com.dornera.toolbox;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.callback.ToastBuilder;

import app.util.FileUtils;

public class AppActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Both collections are filled only in onCreate, before the adapter is attached, so no change
     * notification is needed.
     */
    private final ArrayList<PackageInfo> apps = new ArrayList<>();
    private final HashMap<String, String> labels = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.应用管理Apk提取));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 用户安装的应用，按名称排序
        PackageManager pm = getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // An app counts as user-installed when the FLAG_SYSTEM bit is clear; entries without
            // applicationInfo are skipped.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
                labels.put(info.packageName, info.applicationInfo.loadLabel(pm).toString());
            }
        }
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apple"; every listed package
        // was given a label, so the lookups are non-null.
        Collections.sort(apps, (a, b) -> labels.get(a.packageName).compareTo(labels.get(b.packageName)));
        rv.setAdapter(new AppAdapter());
    }

    // 把应用的安装包复制到 Download/工具箱/名称_版本.apk
    private void extractApk(PackageInfo info) {
        File source = new File(info.applicationInfo.sourceDir);
        // A label of "A/B" with version "1.2" becomes A_B_1.2.apk inside Download/ and the
        // app-name folder. Slashes are replaced so the label cannot add folders, and a null
        // versionName appears as "null".
        String target = FileUtils.getExternalStoragePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name)
                + "/" + labels.get(info.packageName).replace("/", "_") + "_" + info.versionName + ".apk";
        new Thread(() -> {
            FileUtils.copyFile(source.getPath(), target);
            // Success is judged only by the source being a file and the copy having the same
            // length.
            boolean copied = source.isFile() && new File(target).length() == source.length();
            // The banner has to be shown from the UI thread, so the worker thread posts back here.
            runOnUiThread(() -> {
                if (copied) {
                    ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + target).setBackgroundColor(getResources().getColor(R.color.success)).show();
                } else {
                    ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.提取失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                }
            });
        }).start();
    }

    public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated without attaching to the parent, as RecyclerView requires.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PackageInfo info = apps.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.img)).setImageDrawable(info.applicationInfo.loadIcon(getPackageManager()));
            ((TextView) holder.itemView.findViewById(R.id.txt1)).setText(labels.get(info.packageName));
            ((TextView) holder.itemView.findViewById(R.id.txt)).setText(info.packageName + "  " + info.versionName);
            holder.itemView.setOnClickListener(view -> extractApk(info));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The holder keeps no view references; onBindViewHolder looks up img, txt1 and txt
             * each time.
             */
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
