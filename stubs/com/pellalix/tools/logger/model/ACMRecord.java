// Stand-in for the vendor's logging module: one log entry.
package com.pellalix.tools.logger.model;

public class ACMRecord {

    protected String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
