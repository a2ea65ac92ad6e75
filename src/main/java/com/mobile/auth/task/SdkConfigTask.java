/*
 * Fetches the SDK configuration from the server and turns the reply into an SdkConfigResult.
 * requestSdkConfig first checks RequestExpiration and then sends the stored sk with terminal info
 * to RequestUtil. It parses the JSON into ConfigRB and returns the model only when the result code
 * matches a decoded constant. Error replies with code 22 or 7 instead set persisted flags through
 * UTSharedPreferencesHelper, and every other outcome, including exceptions during the request,
 * yields a result without a model. call delegates to requestSdkConfig, and onTimeout returns
 * buildTimeoutResult's value.
 */
package com.mobile.auth.task;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.VendorSdkInfoManager;
import com.mobile.auth.gatewayauth.model.psc_sdk_config.ConfigRB;
import com.mobile.auth.gatewayauth.network.RequestExpiration;
import com.mobile.auth.gatewayauth.network.RequestState;
import com.mobile.auth.gatewayauth.network.RequestUtil;
import com.mobile.auth.gatewayauth.network.UTSharedPreferencesHelper;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.EncryptUtils;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.mobile.auth.logging.AcmLogManager;
import com.mobile.auth.result.SdkConfigResult;
import com.pellalix.tools.requestqueue.TimeoutCallable;

import app.crypto.StringDecoder;

public class SdkConfigTask implements TimeoutCallable<SdkConfigResult> {
    private Context context;
    private AcmLogManager logger;
    private VendorSdkInfoManager vendorInfoManager;

    public SdkConfigTask(Context context, VendorSdkInfoManager vendorInfoManager, AcmLogManager logger) {
        this.context = context;
        this.logger = logger;
        this.vendorInfoManager = vendorInfoManager;
    }

    /**
     * Uses the constructor flag true, unlike the false flag of every result requestSdkConfig
     * builds.
     */
    public SdkConfigResult buildTimeoutResult() {
        try {
            return new SdkConfigResult(true);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    public SdkConfigResult requestSdkConfig() throws Exception {
        try {
            // When the expiration check fails, the failure is logged and no network request is
            // made.
            if (!RequestExpiration.checkRequestExpiration()) {
                this.logger.logError(StringDecoder.decode(""));
                return new SdkConfigResult(false);
            } else {
                try {
                    // The request combines the vendor SDK info with terminal info from DeviceUtils
                    // via EncryptUtils.noEncryptTinfo, and it uses the sk held by the RequestState
                    // singleton.
                    String configContent = RequestUtil.getSDKConfigByPop(RequestState.getInstance().getSk(),
                            EncryptUtils.noEncryptTinfo(this.context, this.vendorInfoManager.getSdkInfo(), DeviceUtils.getTerminalInfo(this.context)));
                    this.logger.logInfo(new String[]{StringDecoder.decode(""), configContent});
                    ConfigRB configRBInfo = ConfigRB.fromJson(configContent);
                    if (configRBInfo != null) {
                        if (configRBInfo.getResponse() != null && configRBInfo.getResponse().getResult() != null) {
                            // Both a non-null model and a matching code are needed; a matching
                            // code with no model falls through to the model-less result at the
                            // end.
                            if (configRBInfo.getResponse().getResult().getModel() != null && StringDecoder.decode("").equals(configRBInfo.getResponse().getResult().getCode())) {
                                return new SdkConfigResult(false, configRBInfo.getResponse().getResult().getModel());
                            }
                        } else if (configRBInfo.getErrorResponse() != null) {
                            // Reached only when the normal response or its result is missing;
                            // error codes other than 22 and 7 change nothing.
                            if (configRBInfo.getErrorResponse().getCode() == 22) {
                                // Code 22 stores a close flag of true for this context.
                                UTSharedPreferencesHelper.saveSDKConfigCloseFlag(this.context, true);
                            } else if (configRBInfo.getErrorResponse().getCode() == 7) {
                                // Code 7 stores the current time from TimeUtils as the limit flag.
                                UTSharedPreferencesHelper.saveSDKConfigLimitFlag(this.context, TimeUtils.getCurrentTime());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Request and parse exceptions are printed and end in the same model-less
                    // result as an unusable reply; only Throwables that are not Exceptions reach
                    // the outer catch.
                    e.printStackTrace();
                }

                return new SdkConfigResult(false);
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    public SdkConfigResult call() throws Exception {
        try {
            return this.requestSdkConfig();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    public SdkConfigResult onTimeout() {
        try {
            return this.buildTimeoutResult();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }
}
