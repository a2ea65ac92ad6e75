// Stand-in for the vendor's logging module: the entries waiting for upload, and the upload itself
// (only when enabled and within the limit; what the uploader refuses stays for the next try).
package com.pellalix.tools.logger;

import com.pellalix.tools.logger.model.ACMLimitConfig;
import com.pellalix.tools.logger.model.ACMRecord;
import com.pellalix.tools.logger.upload.ACMUpload;

import java.util.ArrayList;
import java.util.List;

abstract class ACMRecorder {

    private static final int MAX_PENDING = 200;

    private final ACMUpload uploader;
    private final List<ACMRecord> pending = new ArrayList<>();
    private boolean uploadEnabled = true;
    private ACMLimitConfig limitConfig;
    private int uploads;
    private long windowStart = System.currentTimeMillis();

    ACMRecorder(ACMUpload uploader) {
        this.uploader = uploader;
    }

    synchronized void add(ACMRecord record) {
        if (pending.size() >= MAX_PENDING) {
            pending.remove(0);
        }
        pending.add(record);
    }

    synchronized int pendingCount() {
        return pending.size();
    }

    @SuppressWarnings("unchecked")
    synchronized boolean flush() {
        if (pending.isEmpty() || !uploadEnabled || uploader == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (limitConfig != null) {
            if (limitConfig.windowOver(windowStart, now)) {
                uploads = 0;
                windowStart = now;
            }
            if (!limitConfig.allows(uploads)) {
                return false;
            }
        }
        List<ACMRecord> batch = new ArrayList<>(pending);
        uploads++;
        if (uploader.upload(batch)) {
            pending.clear();
            return true;
        }
        return false;
    }

    public synchronized void setUploadEnabled(boolean enabled) {
        this.uploadEnabled = enabled;
    }

    public synchronized void setLimitConfig(ACMLimitConfig config) {
        this.limitConfig = config;
    }
}
