// Stand-in for the vendor's logging module: log lines go to logcat and wait for upload, which is
// tried once ten of them have gathered.
package com.pellalix.tools.logger;

import android.content.Context;
import android.util.Log;

import com.pellalix.tools.logger.model.ACMRecord;
import com.pellalix.tools.logger.upload.ACMUpload;

public class ACMLogger extends ACMRecorder {

    private static final int BATCH = 10;

    private final String tag;

    public ACMLogger(Context context, ACMUpload uploader) {
        this(context, uploader, "ACMLogger");
    }

    public ACMLogger(Context context, ACMUpload uploader, String tag) {
        super(uploader);
        this.tag = tag == null || tag.isEmpty() ? "ACMLogger" : tag;
    }

    private void record(String content) {
        ACMRecord record = new ACMRecord();
        record.setContent(content);
        add(record);
        if (pendingCount() >= BATCH) {
            flush();
        }
    }

    public void debug(String content) {
        Log.d(tag, String.valueOf(content));
        record(content);
    }

    public void error(String content) {
        Log.e(tag, String.valueOf(content));
        record(content);
    }
}
