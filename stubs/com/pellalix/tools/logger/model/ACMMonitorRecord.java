// Stand-in for the vendor's logging module: a monitor entry with its result code.
package com.pellalix.tools.logger.model;

public class ACMMonitorRecord extends ACMRecord {

    private final int result;

    public ACMMonitorRecord(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
