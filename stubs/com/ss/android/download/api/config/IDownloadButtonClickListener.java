package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's download button hook. */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean show);

    void handleMarketFailedComplianceDialog();
}
