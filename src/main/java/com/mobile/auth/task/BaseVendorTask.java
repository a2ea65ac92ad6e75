/*
 * Template for vendor tasks: execute asks the shared AuthStatus whether to skip and, if so,
 * returns the subclass's getCachedResult. Otherwise it marks the request as made, generates a new
 * AES key and passes it to the subclass's fetchResult. call delegates to execute, and any
 * Throwable goes to ExceptionProcessor with null returned.
 */
package com.mobile.auth.task;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthStatus;
import com.mobile.auth.gatewayauth.utils.EncryptUtils;
import com.mobile.auth.result.BaseResult;
import com.pellalix.tools.requestqueue.TimeoutCallable;

public abstract class BaseVendorTask<T extends BaseResult> implements TimeoutCallable<BaseResult> {
    private Context context;
    private AuthStatus manager;

    public BaseVendorTask(Context context, AuthStatus manager) {
        // Only the application context is kept, so a short-lived context passed in is not held; a
        // null context throws here, outside any catch.
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    public abstract T getCachedResult();

    public abstract T fetchResult(String aesKey);

    public BaseResult execute() {
        try {
            if (manager.shouldSkipRequest()) {
                return getCachedResult();
            }
            // The mark is set before the key is created and fetchResult runs, so it stays set even
            // if those later steps throw.
            manager.markRequested();

            // Each call that is not skipped gets its own key, handed straight to fetchResult.
            final String aesKey = EncryptUtils
                .generateAesKey();

            return fetchResult(aesKey);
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

    public Context getContext() {
        try {
            return this.context;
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

    public Object call() throws Exception {
        try {
            return this.execute();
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
