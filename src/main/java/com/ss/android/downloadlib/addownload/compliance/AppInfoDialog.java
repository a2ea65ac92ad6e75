/*
 * Dialog that shows an ad app's name, version, developer and icon before its download goes ahead.
 * From it the user can open the permission page, open the privacy page, give up or download. The
 * DownloadInfo is fetched from DownloadInfoRepository in the constructor, and if it is missing the
 * dialog dismisses itself in onCreate. Every dismissal also finishes the host activity. Before
 * opening either sub-page it stores the host activity in DownloadCompliance, and
 * AppDetailInfoActivity takes it back from there to close it after resuming a download.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.DownloadInfo;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;

import app.crypto.StringDecoder;

/**
 * 应用信息Dialog
 */
public class AppInfoDialog extends Dialog {

    /**
     * Null when the repository has no entry for infoId; onCreate checks this before any view is
     * touched.
     */
    private final DownloadInfo downloadInfo; //下载信息

    private ClipImageView iconView; //icon view
    private TextView nameView; //name的view
    private TextView versionView; //版本号的view
    private TextView developerView; //开发者的view
    private TextView detailView; //查看详情的view
    private TextView privacyView; //隐私权限的view

    private TextView giveUpButton; //放弃下载的button
    private LinearLayout downloadButton; //下载app用的button

    /**
     * Host activity; it is finished along with the dialog and handed to DownloadCompliance before
     * a sub-page opens.
     */
    private Activity activity; //上下文

    /**
     * Copied from downloadInfo in onCreate, so it is 0 until then.
     */
    private long downloadId; //ad下载事件id
    private final long infoId; //详情信息id

    /**
     * ctor
     *
     * @param infoId   当前Dialog关联详情信息id
     */
    public AppInfoDialog(@NonNull Activity activity, long infoId) {
        super(activity);
        this.activity = activity;
        this.infoId = infoId;
        //获取下载信息
        downloadInfo = DownloadInfoRepository.getInstance().get(infoId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal also finishes the host activity, whether it comes from missing data, the
        // give-up button, the download button or a cancel.
        AppDownloadUtils.finishActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (downloadInfo == null) {
            // Missing data closes the dialog, and through dismiss the host activity, before any
            // layout is set.
            dismiss();
            return;
        }

        // Dialog requires the no-title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }

        // Back press and outside touches cancel the dialog; that fires the cancel listener below
        // and then dismisses, which also finishes the host activity.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //全局变量可用后初始化view
        downloadId = downloadInfo.downloadId;
        initViews();

        //Dialog展示事件
        ComplianceEventSender.sendEvent(StringDecoder.decode(""), downloadId);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only cancellations reach here; the give-up and download buttons call dismiss
                // directly and report their own events instead.
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_app_version);
        developerView = (TextView) findViewById(R.id.tv_app_developer);
        detailView = (TextView) findViewById(R.id.tv_app_detail);
        privacyView = (TextView) findViewById(R.id.tv_app_privacy);
        giveUpButton = (TextView) findViewById(R.id.tv_give_up);
        iconView = (ClipImageView) findViewById(R.id.iv_app_icon);
        downloadButton = (LinearLayout) findViewById(R.id.ll_download);

        //设置名称和版本
        nameView.setText(PackageUtils2.joinStrings(downloadInfo.appName, StringDecoder.decode("")));
        versionView.setText(StringDecoder.decode("") + PackageUtils2.joinStrings(downloadInfo.versionName, StringDecoder.decode("")));
        developerView.setText(StringDecoder.decode("") + PackageUtils2.joinStrings(downloadInfo.developer, StringDecoder.decode("")));

        //icon加载
        iconView.setRoundRadius(PackageUtils2.dpToPx(GlobalConfig.getContext(), 8));
        iconView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        // A cached icon comes back at once; otherwise the callback waits for
        // IconCache.downloadIcon. A null bitmap means no icon was obtained and is reported as
        // status 8.
        IconCache.getInstance().requestIcon(infoId, new IconCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) { //更新UI
                    iconView.setImageBitmap(bitmap);
                } else {
                    //failed
                    ComplianceEventSender.sendStatusById(8, downloadId);
                }
            }
        });

        //查看详情点击事件
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回写Activity
                DownloadCompliance.getInstance().setActivity(activity);
                // The host activity is stored first so AppDetailInfoActivity's download button can
                // close it later; the dialog stays open behind the new page.
                AppDetailInfoActivity.start(activity, infoId);
                //查看详情点击事件
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
            }
        });

        //隐私权限点击事件
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回写Activity
                DownloadCompliance.getInstance().setActivity(activity);
                // Same hand-off as for the detail page, but the privacy page never takes the
                // stored activity back, so nothing is closed from there.
                AppPrivacyPolicyActivity.start(activity, infoId);
                //隐私权限
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
            }
        });

        //暂时不下载的点击事件
        giveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭Dialog
                dismiss();
                //暂时不下载点击事件
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
            }
        });

        //下载app的点击事件
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载app的点击事件
                ComplianceEventSender.sendEventWithRefer(StringDecoder.decode(""), downloadId);
                //通知外部下载
                DownloadCompliance.getInstance().resumeDownload(downloadId);
                // The download is resumed before dismiss closes the dialog and the host activity.
                dismiss();
            }
        });
    }
}
