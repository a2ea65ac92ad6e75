package com.ss.android.downloadlib.addownload.install;

/** Stand-in for the ad download SDK's delete choice of a tip dialog. */
public interface DeleteCallback {
    void delete();
}
