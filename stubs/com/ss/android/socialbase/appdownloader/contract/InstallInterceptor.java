package com.ss.android.socialbase.appdownloader.contract;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Stand-in for the app downloader's install interceptor (the host may set one). */
public interface InstallInterceptor {
    void intercept(DownloadInfo info, InstallCallback callback);
}
