/*
 * Runs one token request through a subclass-supplied sendRequest and blocks the calling thread
 * until a callback arrives or the wait runs out. execute records a start timestamp, looks up the
 * vendor's BaseAuthManager, and hands sendRequest an anonymous RequestCallback. That callback's
 * success and error paths fill a shared AbstractResult and release a one-count latch. call
 * delegates to execute, onTimeout returns buildErrorResult's value, and every method routes
 * Throwables to ExceptionProcessor and returns null, so callers must handle a null result.
 */
package com.mobile.auth.task;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthManager;
import com.mobile.auth.gatewayauth.manager.BaseAuthManager;
import com.mobile.auth.gatewayauth.manager.BaseAuthManager.TokenResult;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.BaseResponse;
import com.mobile.auth.gatewayauth.utils.TimeTracker;
import com.mobile.auth.result.AbstractResult;
import com.pellalix.tools.core.ExecutorManager;
import com.pellalix.tools.requestqueue.TimeoutCallable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;

public abstract class AbstractRequestTask implements TimeoutCallable<AbstractResult> {
    private AuthManager requestManager;
    private long timeoutMillis;
    private String vendorKey;
    private String trackKey;

    public AbstractRequestTask(AuthManager requestManager, String vendorKey, long timeoutMillis, String trackKey) {
        this.requestManager = requestManager;
        this.vendorKey = vendorKey;
        this.timeoutMillis = timeoutMillis;
        this.trackKey = trackKey;
    }

    /**
     * Builds the result with the constructor flag true, unlike the false flag execute starts from,
     * carrying a response made from two decoded constants; onTimeout returns it.
     */
    public AbstractResult buildErrorResult() {
        try {
            AbstractResult result = new AbstractResult(true);
            BaseResponse response = BaseResponse.create(StringDecoder.decode(""), StringDecoder.decode(""));
            result.setResponse(response);
            return result;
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
     * Implementations must end by calling onSuccess with a TokenResult or onError with a
     * BaseResponse on the given callback; if neither is called, execute returns only after the
     * full wait.
     */
    public abstract void sendRequest(RequestCallback callback, BaseAuthManager manager);

    public AbstractResult execute() {
        try {
            TimeTracker.getInstance().record(this.trackKey, StringDecoder.decode(""), System.currentTimeMillis());
            BaseAuthManager tokenManager = this.requestManager.getManager(this.vendorKey);
            // A count of one means the first callback to finish releases the waiting thread, and
            // any later countDown has no further effect.
            final CountDownLatch latch = new CountDownLatch(1);
            final AbstractResult result = new AbstractResult(false);
            this.sendRequest(new RequestCallback() {
                public void handleSuccess(TokenResult tokenResult) {
                    try {
                        // Success keeps the TokenResult itself and also copies its code and
                        // message into a fresh BaseResponse, so callers can read either one.
                        result.setSuccess(true);
                        result.setTokenResult(tokenResult);
                        BaseResponse response = BaseResponse.builder().code(tokenResult.getCode()).message(tokenResult.getMessage()).build();
                        result.setResponse(response);
                        latch.countDown();
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }

                }

                public void handleError(BaseResponse baseResponse) {
                    try {
                        result.setResponse(baseResponse);
                        latch.countDown();
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }

                }

                @Override
                public void onError(Object o) {
                    try {
                        handleError((BaseResponse) o);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        handleSuccess((TokenResult) o);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }
            }, tokenManager);

            try {
                // Wait at least five seconds for the callback.
                long requestTimeout = this.timeoutMillis <= 5000L ? 5000L : this.timeoutMillis;
                // The boolean from await is not checked: on expiry the result is returned as the
                // callbacks left it, with success false if none arrived.
                latch.await(requestTimeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Interruption replaces the response with a decoded code and the error text
                // derived from the exception, and the result is still returned.
                result.setResponse(BaseResponse.create(StringDecoder.decode(""), ExecutorManager.getErrorInfoFromException(e)));
            }

            return result;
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

    public AbstractResult call() throws Exception {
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

    public AbstractResult onTimeout() {
        try {
            return this.buildErrorResult();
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
