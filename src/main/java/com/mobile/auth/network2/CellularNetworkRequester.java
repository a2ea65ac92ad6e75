/*
 * Obtains a cellular network with internet access on API 21 and later and hands it to a listener
 * supplied by the caller, reusing a network obtained earlier while the system still reports it as
 * available. One instance per process holds the connectivity service, the last granted network,
 * the registered callback and a lost flag. requestNetwork fills these, the callback's onLost marks
 * the network stale, and release unregisters the callback and clears the network. Each path
 * through requestNetwork that does not throw ends by calling the listener, with null meaning no
 * usable network.
 */
package com.mobile.auth.network2;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import app.crypto.StringDecoder;

public class CellularNetworkRequester {
    private static CellularNetworkRequester instance;
    private ConnectivityManager connectivityManager;
    private Network network;
    private ConnectivityManager.NetworkCallback networkCallback;
    // Set when the requested network is lost, so the cached network is not reused.
    private boolean networkLost;

    public interface NetworkReadyListener {
        void onNetworkReady(Network network);
    }

    /**
     * If the service lookup throws, connectivityManager stays null, and requestNetwork then
     * answers every call with null.
     */
    private CellularNetworkRequester(Context context) {
        try {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the context given when the instance is first created is used; contexts passed later are
     * ignored.
     */
    public static CellularNetworkRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (CellularNetworkRequester.class) {
                if (instance == null) {
                    instance = new CellularNetworkRequester(context);
                }
            }
        }
        return instance;
    }

    @TargetApi(21)
    public synchronized void requestNetwork(final NetworkReadyListener listener) {
        if (this.connectivityManager == null) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            listener.onNetworkReady(null);
            return;
        }
        // The cached network is handed back only if onLost has not fired since it was granted and
        // the system still reports it available; otherwise a fresh request is made.
        if (this.network != null && !this.networkLost) {
            NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(this.network);
            if (networkInfo != null && networkInfo.isAvailable()) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                listener.onNetworkReady(this.network);
                return;
            }
        }
        // The field holds a single callback, so the old one is unregistered before it is replaced.
        if (this.networkCallback != null) {
            try {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
                this.networkCallback = null;
            }
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Capability 12 is internet access, transport 0 is cellular.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(12);
        builder.addTransportType(0);
        NetworkRequest networkRequest = builder.build();
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                try {
                    // The granted network is checked for the cellular transport. If it lacks it,
                    // the listener gets null and the callback is unregistered, so no more networks
                    // are delivered through it.
                    if (CellularNetworkRequester.this.connectivityManager.getNetworkCapabilities(network).hasTransport(0)) {
                        CellularNetworkRequester.this.network = network;
                        listener.onNetworkReady(network);
                        // Clearing the lost flag lets the next requestNetwork call reuse this
                        // network.
                        CellularNetworkRequester.this.networkLost = false;
                        return;
                    }
                    AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    CellularNetworkRequester.this.network = null;
                    listener.onNetworkReady(null);
                    CellularNetworkRequester.this.connectivityManager.unregisterNetworkCallback(CellularNetworkRequester.this.networkCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    CellularNetworkRequester.this.network = null;
                    listener.onNetworkReady(null);
                }
            }

            @Override
            public void onLost(Network network) {
                // Only the flag changes here; the network field is kept, so isNetworkAvailable can
                // still return true.
                CellularNetworkRequester.this.networkLost = true;
            }
        };
        // If the system rejects the request, the listener gets null straight away.
        try {
            this.connectivityManager.requestNetwork(networkRequest, this.networkCallback);
        } catch (Exception e2) {
            e2.printStackTrace();
            listener.onNetworkReady(null);
        }
    }

    public boolean isNetworkAvailable() {
        // This tells only whether a network is cached, not whether it is still connected.
        return Build.VERSION.SDK_INT >= 21 && this.network != null;
    }

    /**
     * The instance stays usable after release; a later requestNetwork registers a new callback.
     */
    public void release() {
        final ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= 21 && this.networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    this.networkCallback = null;
                    this.network = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
