package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

/** Stand-in for the ad download SDK's placeholder behaviour switches (none given). */
public class EmptyDownloadController extends AdDownloadController {
}
