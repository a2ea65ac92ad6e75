// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the result of a background task (timed out or not, success, the response).
package com.mobile.auth.result;

public class DeviceInfoResult extends BaseResult {

    private String deviceInfo;

    public DeviceInfoResult(boolean timeout, boolean success) {
        super(timeout);
        this.success = success;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
