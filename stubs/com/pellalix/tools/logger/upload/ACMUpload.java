// Stand-in for the vendor's logging module: sends a batch of entries, true when accepted.
package com.pellalix.tools.logger.upload;

import java.util.List;

public interface ACMUpload<T> {

    boolean upload(List<T> records);
}
