/*
 * When a flag in the host's extra JSON equals 1, deletes a download's file and its stored record,
 * then on the main thread shows a message through the download starter and returns the matching ad
 * controller to idle. The single shared instance keeps one lazily created main-looper Handler that
 * later calls reuse.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import app.crypto.StringDecoder;

public class DownloadCleaner {

    private static volatile DownloadCleaner instance = null;
    private Handler mainHandler = null;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock on every call.
     */
    public static DownloadCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadCleaner.class) {
                if (instance == null) {
                    instance = new DownloadCleaner();
                }
            }
        }
        return instance;
    }

    public boolean isCleanEnabled(){
        // A missing key or the shared empty JSON gives the default 0, so cleaning stays off unless
        // the host sets exactly 1.
        return GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 0) == 1;
    }

    /**
     * 清除下载数据
     */
    public void cleanDownloadData(Context context, final DownloadInfo info){
        if (!isCleanEnabled()){
            return;
        }
        if (info == null){
            return;
        }
        //删除下载文件
        try {
            // The path is the save directory joined with the file name. The isFile check keeps a
            // directory from being deleted, and any exception is printed rather than thrown, so
            // the record removal below still runs.
            File file = new File(info.getSavePath(),info.getName());
            if (file.isFile() && file.exists()){
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //删除下载信息
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Held in a local so the posted Runnable can still look up the controller after the record
        // is cleared.
        String url = info.getUrl();

        Downloader.getInstance(context).clearDownloadData(info.getId());

        // The message and the controller reset run on the main looper; a URL with no registered
        // controller is skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String label = StringDecoder.decode("");
                GlobalConfig.getDownloadStarter().showMessage(3, GlobalConfig.getContext(),null, label,null,0);
                AdDownloadController2 controller2 = AdDownloadManager2.getInstance().findControllerByUrl(url);
                if (controller2 != null){
                    controller2.notifyIdle();
                }
            }
        });
    }
}
