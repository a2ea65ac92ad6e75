// Stand-in for okhttputils' com.zhy.http.okhttp.callback.FileCallBack (not served by any
// registry here): saves a response body as destFileDir/destFileName, reporting progress (0..1).
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

public abstract class FileCallBack {

    public final String destFileDir;
    public final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
