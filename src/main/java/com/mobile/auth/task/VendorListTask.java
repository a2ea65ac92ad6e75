/*
 * Fetches the vendor list as a BaseVendorTask. When the shared status says to skip,
 * getCachedResult returns buildEmptyResult's locally built placeholder reply. Otherwise
 * fetchResult calls requestVendorList with the AES key from execute, which encrypts the SDK info
 * with that key, sends it with the stored sk, and wraps the raw response text together with the
 * key. onTimeout returns buildTimeoutResult's value, and every method routes Throwables to
 * ExceptionProcessor and returns null.
 */
package com.mobile.auth.task;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthStatus;
import com.mobile.auth.gatewayauth.manager.VendorSdkInfoManager;
import com.mobile.auth.gatewayauth.model.psc_info_upload.AllRBInfo;
import com.mobile.auth.gatewayauth.model.psc_info_upload.PnsVendorQueryResponse;
import com.mobile.auth.gatewayauth.model.psc_info_upload.Result;
import com.mobile.auth.gatewayauth.network.RequestState;
import com.mobile.auth.gatewayauth.network.RequestUtil;
import com.mobile.auth.gatewayauth.utils.EncryptUtils;
import com.mobile.auth.logging.AcmLogManager;
import com.mobile.auth.result.BaseResult;
import com.mobile.auth.result.VendorListResult;

import app.crypto.StringDecoder;

/**
 * Extends the raw BaseVendorTask type, so getCachedResult and fetchResult return BaseResult rather
 * than a narrower type.
 */
public class VendorListTask extends BaseVendorTask {
    private AcmLogManager logger;
    private VendorSdkInfoManager vendorInfoManager;

    public VendorListTask(Context context, VendorSdkInfoManager vendorInfoManager, AuthStatus manager, AcmLogManager logger) {
        super(context, manager);
        this.logger = logger;
        this.vendorInfoManager = vendorInfoManager;
    }

    @Override
    public BaseResult getCachedResult() {
        try {
            return this.buildEmptyResult();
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

    @Override
    public BaseResult fetchResult(String aesKey) {
        try {
            return this.requestVendorList(aesKey);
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

    public VendorListResult requestVendorList(String aesKey) {
        try {
            // Starts empty so that a failed encryption or request still yields a result carrying
            // empty content and the key.
            String responseContent = "";

            try {
                // Only the context, SDK info and AES key are supplied to encryptToken; the other
                // arguments are null and the boolean is false.
                String encryptInfo = EncryptUtils.encryptToken(this.getContext(), null, null, null,
                        this.vendorInfoManager.getSdkInfo(), aesKey, null, null, null, false, null);
                responseContent = RequestUtil.getVendorListByPop(RequestState.getInstance().getSk(), encryptInfo);
                this.logger.logInfo(StringDecoder.decode("") + responseContent);
            } catch (Exception e) {
                // A failed request leaves the content empty.
            }

            // The AES key travels with the response content in the result, which is built with the
            // constructor flag false.
            return new VendorListResult(false, responseContent, aesKey);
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

    /**
     * Builds a reply shaped like a server answer, with a decoded code and message in its Result,
     * and serialises it to JSON; no AES key is attached because no request was made.
     */
    public VendorListResult buildEmptyResult() {
        try {
            AllRBInfo allRBInfo = new AllRBInfo();
            PnsVendorQueryResponse response = new PnsVendorQueryResponse();
            Result result = new Result();
            result.setCode(StringDecoder.decode(""));
            result.setMessage(StringDecoder.decode(""));
            response.setResult(result);
            allRBInfo.setResponse(response);
            return new VendorListResult(false, allRBInfo.toJson().toString(), "");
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

    /**
     * Uses the constructor flag true, unlike the false of the other two result builders, with
     * decoded content and no AES key.
     */
    public BaseResult buildTimeoutResult() {
        try {
            return new VendorListResult(true, StringDecoder.decode(""), "");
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

    public BaseResult onTimeout() {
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
