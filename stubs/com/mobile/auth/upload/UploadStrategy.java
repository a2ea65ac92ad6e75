// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the log uploads of the aggregator. Where they go is not
// known and no server answers: an upload tells its listener and is refused, so the entries stay.
package com.mobile.auth.upload;

import com.pellalix.tools.logger.model.ACMRecord;
import com.pellalix.tools.logger.upload.ACMUpload;

import java.util.List;

public class UploadStrategy implements ACMUpload<ACMRecord> {

    private UploadListener listener;

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean upload(List<ACMRecord> records) {
        if (listener != null) {
            listener.onUploadRefused(records.size());
        }
        return false;
    }
}
