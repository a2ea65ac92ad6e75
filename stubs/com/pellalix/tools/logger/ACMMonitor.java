// Stand-in for the vendor's logging module: monitor entries wait for upload; with upload type 1
// they go only when asked (uploadManual / uploadFailed), otherwise as soon as they are recorded.
package com.pellalix.tools.logger;

import android.content.Context;

import com.pellalix.tools.logger.model.ACMMonitorRecord;
import com.pellalix.tools.logger.upload.ACMUpload;

import java.util.List;

public class ACMMonitor extends ACMRecorder {

    private int uploadType;

    public ACMMonitor(Context context, ACMUpload uploader) {
        super(uploader);
    }

    public ACMMonitor(Context context, ACMUpload uploader, String tag) {
        super(uploader);
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void monitor(String content, int result) {
        ACMMonitorRecord record = new ACMMonitorRecord(result);
        record.setContent(content);
        add(record);
        if (uploadType != 1) {
            flush();
        }
    }

    public void monitorRecords(List<ACMMonitorRecord> records) {
        for (ACMMonitorRecord record : records) {
            add(record);
        }
        if (uploadType != 1) {
            flush();
        }
    }

    public void uploadManual() {
        flush();
    }

    public void uploadFailed() {
        flush();
    }
}
