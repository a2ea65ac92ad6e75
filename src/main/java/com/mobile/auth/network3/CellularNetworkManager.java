/*
 * Obtains a cellular Network with internet capability and shares it among callers through one
 * process-wide instance. Each ResultCallback is queued, and when no request is pending one
 * ConnectivityManager request is registered. When the system reports a network, a failure or a
 * timeout, dispatchResult gives that one outcome to every queued callback and empties the queue. A
 * network found earlier is cached and handed straight to later callers until release unregisters
 * the request and clears all state. On API 26 and above the platform enforces the timeout; below
 * that a Timer does, and a dispatched result cancels it.
 */
package com.mobile.auth.network3;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.crypto.StringDecoder;

public class CellularNetworkManager {
    private static CellularNetworkManager instance;
    /**
     * Set by onAvailable. While it is non-null, requestNetworkInternal answers from it at once
     * without a new request. Only release clears it, and onLost calls release.
     */
    private Network network = null;
    /**
     * Non-null while a request is registered. release needs this exact object to unregister it.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;
    private ConnectivityManager connectivityManager = null;
    /**
     * Callers waiting on the pending request. dispatchResult calls each one in insertion order and
     * then clears the list. release clears it without calling anyone.
     */
    private List<ResultCallback> callbacks = new ArrayList<>();
    /**
     * Fallback timeout, used only below API 26. dispatchResult and release both cancel it so it
     * cannot report after a result.
     */
    private Timer timer = null;

    private CellularNetworkManager() {}

    public interface ResultCallback {
        void onResult(boolean success, Object data);
    }

    /**
     * Creates the single instance lazily with double-checked locking. It returns null only if
     * creation throws, in which case the error goes to ExceptionProcessor.
     */
    public static CellularNetworkManager getInstance() {
        try {
            if (instance == null) {
                synchronized (CellularNetworkManager.class) {
                    if (instance == null) {
                        instance = new CellularNetworkManager();
                    }
                }
            }
            return instance;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    /**
     * NetworkRequest needs API 21. Below that, the callback is told success with null data at
     * once, so callers must accept a null network as success. An exception thrown by the callback
     * is caught here and passed to ExceptionProcessor.
     */
    public void requestNetwork(Context context, String host, ResultCallback resultCallback) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                requestNetworkInternal(context, resultCallback);
            } else {
                resultCallback.onResult(true, null);
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    @TargetApi(21)
    private synchronized void requestNetworkInternal(Context context, ResultCallback resultCallback) {
        try {
            if (this.network != null) {
                resultCallback.onResult(true, this.network);
                return;
            }
            // The callback is queued before deciding whether to send a request, so it is answered
            // by whichever dispatch comes next.
            addCallback(resultCallback);
            // A request is already pending; the new callback just waits for its result
            if (this.networkCallback == null || this.callbacks.size() < 2) {
                try {
                    // Kept in a field so onAvailable and release can use the same manager later.
                    this.connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    // TRANSPORT_CELLULAR with NET_CAPABILITY_INTERNET
                    builder.addTransportType(0);
                    builder.addCapability(12);
                    NetworkRequest request = builder.build();
                    this.networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            try {
                                super.onAvailable(network);
                                DebugLogger.logDebug(StringDecoder.decode(""));
                                // The network is stored before dispatching. Any requestNetwork
                                // made from inside a callback, or afterwards, then gets the cached
                                // network instead of starting a new request.
                                CellularNetworkManager.setNetwork(CellularNetworkManager.this, network);
                                notifyResult(CellularNetworkManager.this, true, network);
                                try {
                                    // When the new network's extra info is non-empty, it is saved
                                    // as SdkState's network type for later device reports. A null
                                    // NetworkInfo throws here, and the error is only printed.
                                    NetworkInfo networkInfo = getConnectivityManager(CellularNetworkManager.this).getNetworkInfo(getNetwork(CellularNetworkManager.this));
                                    String extraInfo =  networkInfo.getExtraInfo();
                                    if (!TextUtils.isEmpty(extraInfo)) {
                                        SdkState.setNetworkType(extraInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Throwable throwable) {
                                try {
                                    ExceptionProcessor.processException(throwable);
                                } catch (Throwable inner) {
                                    ExceptionProcessor.processException(inner);
                                }
                            }
                        }

                        // Runs when the request fails, or on API 26 and above when the timeout
                        // passes with no network. Every waiter gets false, then the request is
                        // torn down.
                        @Override
                        public void onUnavailable() {
                            try {
                                super.onUnavailable();
                                DebugLogger.logDebug(StringDecoder.decode(""));
                                notifyResult(CellularNetworkManager.this, false, null);
                                CellularNetworkManager.this.release();
                            } catch (Throwable throwable) {
                                try {
                                    ExceptionProcessor.processException(throwable);
                                } catch (Throwable inner) {
                                    ExceptionProcessor.processException(inner);
                                }
                            }
                        }

                        @Override
                        public void onLost(Network network) {
                            try {
                                super.onLost(network);
                                DebugLogger.logDebug(StringDecoder.decode(""));
                                // Losing the network drops the cache and unregisters. Any
                                // callbacks still queued at that moment are cleared by release
                                // without being called.
                                CellularNetworkManager.this.release();
                            } catch (Throwable throwable) {
                                try {
                                    ExceptionProcessor.processException(throwable);
                                } catch (Throwable inner) {
                                    ExceptionProcessor.processException(inner);
                                }
                            }
                        }
                    };
                    // Timeout in milliseconds, chosen from SdkState's retry count. A count below
                    // 3000 gives 2000 ms, otherwise 3000 ms, so the default count of 5 gives 2000.
                    int i = SdkState.getRetryCount() < 3000 ? 2000 : 3000;
                    if (Build.VERSION.SDK_INT >= 26) {
                        // With this overload the platform calls onUnavailable once the timeout
                        // passes with no network.
                        this.connectivityManager.requestNetwork(request, this.networkCallback, i);
                    } else {
                        // Below API 26, requestNetwork has no timeout. The Timer fires after i ms
                        // on its own thread, reports false to every waiter and releases; a
                        // dispatched result cancels it first.
                        this.timer = new Timer();
                        this.timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    notifyResult(CellularNetworkManager.this, false, null);
                                    CellularNetworkManager.this.release();
                                } catch (Throwable throwable) {
                                    try {
                                        ExceptionProcessor.processException(throwable);
                                    } catch (Throwable inner) {
                                        ExceptionProcessor.processException(inner);
                                    }
                                }
                            }
                        }, i);
                        // The Timer is scheduled before registering, so a network that arrives at
                        // once still finds the Timer and cancels it.
                        this.connectivityManager.requestNetwork(request, this.networkCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Setup failed, so every queued callback, including the one just added, is
                    // answered with false.
                    dispatchResult(false, null);
                }
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * Duplicates are kept, so a callback added twice is called twice on dispatch.
     */
    private synchronized void addCallback(ResultCallback resultCallback) {
        try {
            try {
                this.callbacks.add(resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * The fallback timer is cancelled first so it cannot report a second, failing result.
     * Callbacks run on the calling thread while this instance's lock is held.
     */
    private synchronized void dispatchResult(boolean success, Network network) {
        try {
            try {
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                }
                Iterator<ResultCallback> it = this.callbacks.iterator();
                while (it.hasNext()) {
                    it.next().onResult(success, network);
                }
                this.callbacks.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * Returns the manager to its starting state so the next requestNetwork starts a fresh request.
     * Calling it again with nothing registered only clears fields that are already empty.
     */
    public synchronized void release() {
        try {
            try {
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                }
                // Unregisters only if both the manager and the callback were set. The API 21 check
                // matches the level where NetworkCallback exists.
                if (Build.VERSION.SDK_INT >= 21 && this.connectivityManager != null && this.networkCallback != null) {
                    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                }
                this.connectivityManager = null;
                this.networkCallback = null;
                this.network = null;
                this.callbacks.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * These static accessors take the instance explicitly, and the anonymous NetworkCallback uses
     * them to reach this instance's state. A null argument throws, is passed to
     * ExceptionProcessor, and yields null.
     */
    public static Network getNetwork(CellularNetworkManager cellularNetworkManager) {
        try {
            return cellularNetworkManager.network;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    public static Network setNetwork(CellularNetworkManager cellularNetworkManager, Network network) {
        try {
            cellularNetworkManager.network = network;
            return network;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    /**
     * Gives the network callback and the timer a route to the synchronized dispatchResult, so they
     * share its lock and its timer cancellation.
     */
    public static void notifyResult(CellularNetworkManager cellularNetworkManager, boolean success, Network network) {
        try {
            cellularNetworkManager.dispatchResult(success, network);
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    public static ConnectivityManager getConnectivityManager(CellularNetworkManager cellularNetworkManager) {
        try {
            return cellularNetworkManager.connectivityManager;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }
}
