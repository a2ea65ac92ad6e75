package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

/** Stand-in for the ad download SDK's default behaviour switches. */
public class DefaultDownloadController extends AdDownloadController {
}
