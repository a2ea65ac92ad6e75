/*
 * Gets the device onto the cellular network, either through the ConnectivityManager
 * request-and-callback API or through reflective routing calls, and reports the outcome to a
 * ResultCallback. startRequest stores the callback and registers a request whose onAvailable
 * records the elapsed time, sets the shared connected flag, notifies the callback and unregisters
 * itself. scheduleTimeout runs separately on a TaskExecutor thread, sleeps, then reads that same
 * connected flag to report either onError with code 80800 or onSuccess. routeToHost is an
 * independent path that brings up network type 5 and routes one host's packed IPv4 address over
 * it. The instance fields are shared by these paths and written from the platform callback thread
 * and the executor thread.
 */
package com.mobile.auth.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.net.InetAddress;

import app.crypto.StringDecoder;

public class CellularNetworkRequester
{
  private static final String TAG = "";
  /**
   * Set by startRequest and read by onAvailable and the timeout task; every use checks it for null
   * first.
   */
  private ResultCallback callback;
  /**
   * Set to true only in onAvailable and never set back to false here, so a reused instance keeps a
   * true value from an earlier request.
   */
  private boolean connected = false;
  /**
   * Set by requestCellularNetwork or routeToHostInternal and set to null once a callback is
   * unregistered, which makes a later unregister attempt a no-op.
   */
  private ConnectivityManager connectivityManager = null;
  private ConnectivityManager.NetworkCallback networkCallback = null;
  /**
   * Milliseconds from startTime to network availability, or to the end of the routing call in
   * routeToHostInternal.
   */
  private long elapsedTime = 0L;
  private long startTime = 0L;
  
  // Resolves the host and packs its first four address bytes into an int, lowest byte first.
  public static int hostToIpInt(String paramString)
  {
    try
    {
      InetAddress localInetAddress;
      try
      {
        // Resolution can do a DNS lookup and block the calling thread; any failure here is logged
        // and turns into -1.
        localInetAddress = InetAddress.getByName(paramString);
      }
      catch (Throwable localThrowable)
      {
        AuthFacade.logError(TAG, StringDecoder.decode(""), localThrowable);
        return -1;
      }
      byte[] arrayOfByte = localInetAddress.getAddress();
      return (arrayOfByte[0] & 0xFF) | ((arrayOfByte[3] & 0xFF) << 24) | ((arrayOfByte[2] & 0xFF) << 16) | ((arrayOfByte[1] & 0xFF) << 8);
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
        return -1;
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
        return -1;
      }
    }
  }
  
  // Strips the scheme prefix, port, path and query from a URL, leaving the host.
  public static String extractHost(String paramString)
  {
    try
    {
      // The cut skips three characters past the match, so only a match after index 0 strips
      // anything; a match at index 0 leaves the string as is.
      int i = paramString.indexOf(StringDecoder.decode(""));
      if (i > 0) {
        paramString = paramString.substring(i + 3);
      }
      // Port and path are cut in that order, so "example.com:8080/a?b" becomes "example.com" at
      // this step and the later cuts find nothing.
      int j = paramString.indexOf(':');
      if (j >= 0) {
        paramString = paramString.substring(0, j);
      }
      int k = paramString.indexOf('/');
      if (k >= 0) {
        paramString = paramString.substring(0, k);
      }
      // Handles a query with no path, for example "host?x=1" gives "host". A null URL throws and
      // the catch returns null.
      int m = paramString.indexOf('?');
      return m >= 0 ? paramString.substring(0, m) : paramString;
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
        return null;
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
        return null;
      }
    }
  }
  
  /**
   * NetworkRequest and NetworkCallback need API level 21.
   */
  @TargetApi(21)
  private void requestCellularNetwork(Context paramContext)
  {
    try
    {
      this.elapsedTime = 0L;
      // Uses the application context, so the registration does not hold on to the caller's
      // context.
      this.connectivityManager = ((ConnectivityManager)paramContext.getApplicationContext().getSystemService(StringDecoder.decode("")));
      this.startTime = System.currentTimeMillis();
      NetworkRequest.Builder localBuilder = new NetworkRequest.Builder();
      // Capability 12 is NET_CAPABILITY_INTERNET and transport 0 is TRANSPORT_CELLULAR, so only an
      // internet-capable cellular network satisfies the request.
      localBuilder.addCapability(12);
      localBuilder.addTransportType(0);
      NetworkRequest localNetworkRequest = localBuilder.build();
      // Kept in a field so unregisterCallback can remove the same instance when the timeout fires
      // first.
      this.networkCallback = new ConnectivityManager.NetworkCallback()
      {
        @Override
        public void onAvailable(Network paramAnonymousNetwork)
        {
          try
          {
            long l = System.currentTimeMillis();
            CellularNetworkRequester.this.elapsedTime = (l - CellularNetworkRequester.this.startTime);
            // Set before notifying the callback so the timeout task, which polls this flag, sees
            // the success.
            CellularNetworkRequester.this.connected = true;
            if (CellularNetworkRequester.this.callback != null) {
              CellularNetworkRequester.this.callback.onAvailable2(paramAnonymousNetwork, CellularNetworkRequester.this.elapsedTime);
            }
            if (CellularNetworkRequester.this.connectivityManager != null) {
              try
              {
                // Unregistering on the first availability delivers onAvailable2 at most once per
                // request, and clearing the manager makes a later unregisterCallback skip its own
                // unregister call.
                CellularNetworkRequester.this.connectivityManager.unregisterNetworkCallback(this);
                CellularNetworkRequester.this.connectivityManager = null;
              }
              catch (Throwable localThrowable)
              {
                AuthFacade.logError(CellularNetworkRequester.TAG, StringDecoder.decode(""), localThrowable);
              }
            }
          }
          catch (Throwable localThrowable1)
          {
            try
            {
              ExceptionProcessor.processException(localThrowable1);
            }
            catch (Throwable localThrowable2)
            {
              ExceptionProcessor.processException(localThrowable2);
            }
          }
        }
      };
      // No timeout is passed here, so the wait is bounded only by whatever scheduleTimeout
      // reports.
      this.connectivityManager.requestNetwork(localNetworkRequest, this.networkCallback);
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
      }
    }
  }
  
  private void unregisterCallback()
  {
    try
    {
      // Below API 21 requestCellularNetwork's callback API does not exist, so there is nothing to
      // remove.
      if (Build.VERSION.SDK_INT < 21) {
        return;
      }
      if ((this.connectivityManager != null) && (this.networkCallback != null))
      {
        try
        {
          this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        }
        catch (Throwable localThrowable)
        {
          AuthFacade.logError(TAG, StringDecoder.decode(""), localThrowable);
        }
        // Cleared even when unregistering threw, so repeated calls never retry the same callback.
        this.connectivityManager = null;
      }
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
      }
    }
  }
  
  private boolean routeToHostInternal(Context paramContext, String paramString)
  {
    boolean bool = false;
    try
    {
      Class<?> localClass = Class.forName(StringDecoder.decode(""));
      this.elapsedTime = 0L;
      this.startTime = System.currentTimeMillis();
      // Unlike requestCellularNetwork, this uses the passed context directly. A null NetworkInfo
      // for type 5 throws into the outer catch, which logs and leaves the result false.
      this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService(StringDecoder.decode("")));
      if (this.connectivityManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED) != 0)
      {
        // Invoked reflectively with arguments 0 and a decoded string only when network type 5 is
        // not yet connected.
        localClass.getMethod(StringDecoder.decode(""), int.class, String.class).invoke(this.connectivityManager, 0, StringDecoder.decode(""));
        int i = 0;
        try
        {
          // Wait up to five times 500 ms for the network to come up.
          for (; i < 5 && this.connectivityManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED) != 0; i++) {
            // An interrupt is logged and the route is still attempted with whatever state the
            // network has reached.
            Thread.sleep(500L);
          }
        }
        catch (Throwable localThrowable)
        {
          AuthFacade.logError(TAG, StringDecoder.decode(""), localThrowable);
        }
      }
      // A host that cannot be resolved gives -1, which is passed on as the address.
      int j = hostToIpInt(extractHost(paramString));
      String str = StringDecoder.decode("");
      Class[] arrayOfClass = new Class[2];
      arrayOfClass[1] = arrayOfClass[0] = int.class;
      // Both parameters are int: network type 5 and the packed address. A null return would fail
      // to unbox and end in the catch with false.
      bool = (Boolean)localClass.getMethod(str, arrayOfClass).invoke(this.connectivityManager, 5, j);
      // Measured over the whole method, including any wait for the network.
      this.elapsedTime = (System.currentTimeMillis() - this.startTime);
      AuthFacade.logInfo(TAG, StringDecoder.decode("") + bool + StringDecoder.decode("") + this.elapsedTime);
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        AuthFacade.logError(TAG, StringDecoder.decode(""), localThrowable1);
      }
      catch (Throwable localThrowable2)
      {
        try
        {
          ExceptionProcessor.processException(localThrowable2);
          return false;
        }
        catch (Throwable localThrowable3)
        {
          ExceptionProcessor.processException(localThrowable3);
          return false;
        }
      }
    }
    return bool;
  }
  
  /**
   * paramInt is the total wait in milliseconds. For 4000 the task sleeps 2500, reports onError if
   * not yet connected, otherwise sleeps 1500 more and checks again. For 2000 it does one 2000 ms
   * sleep and one check.
   */
  public void scheduleTimeout(final int paramInt)
  {
    try
    {
      Runnable local1 = new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            if (paramInt > 2500)
            {
              try
              {
                Thread.sleep(2500L);
              }
              catch (Throwable localThrowable1)
              {
                AuthFacade.logError(CellularNetworkRequester.TAG, StringDecoder.decode(""), localThrowable1);
              }
              if (!CellularNetworkRequester.this.connected)
              {
                if (CellularNetworkRequester.this.callback != null) {
                  // The third argument is 2500 here and in the later failure branch, whatever
                  // paramInt was.
                  CellularNetworkRequester.this.callback.onError(80800, StringDecoder.decode(""), 2500L);
                }
                AuthFacade.logInfo(CellularNetworkRequester.TAG, StringDecoder.decode(""));
                // This early-failure branch unregisters even when no callback is set.
                CellularNetworkRequester.this.unregisterCallback();
                return;
              }
            }
            try
            {
              // Sleeps the remainder so the total wait equals paramInt.
              Thread.sleep(paramInt > 2500 ? paramInt - 2500 : paramInt);
            }
            catch (Throwable localThrowable2)
            {
              AuthFacade.logError(CellularNetworkRequester.TAG, StringDecoder.decode(""), localThrowable2);
            }
            // With no callback set, the final check does nothing, including no unregister.
            if (CellularNetworkRequester.this.callback != null)
            {
              if (!CellularNetworkRequester.this.connected)
              {
                CellularNetworkRequester.this.callback.onError(80800, StringDecoder.decode(""), 2500L);
                CellularNetworkRequester.this.unregisterCallback();
                return;
              }
              CellularNetworkRequester.this.callback.onSuccess();
            }
          }
          catch (Throwable localThrowable5)
          {
            try
            {
              ExceptionProcessor.processException(localThrowable5);
            }
            catch (Throwable localThrowable6)
            {
              ExceptionProcessor.processException(localThrowable6);
            }
          }
        }
      };
      // Running on the executor keeps these blocking sleeps off the caller's thread.
      TaskExecutor.getInstance().execute(local1);
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
      }
    }
  }
  
  /**
   * Stores the callback before registering so onAvailable can reach it. Without a following
   * scheduleTimeout, a network that never appears produces no report at all.
   */
  public void startRequest(Context paramContext, ResultCallback paramResultCallback)
  {
    try
    {
      this.callback = paramResultCallback;
      try
      {
        requestCellularNetwork(paramContext);
      }
      catch (Throwable localThrowable)
      {
        AuthFacade.logError(TAG, StringDecoder.decode(""), localThrowable);
        // Reported with error code 80801 and time -1.
        if (this.callback != null)
        {
          StringDecoder.decode("");
          this.callback.onError(80801, StringDecoder.decode(""), -1L);
        }
      }
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
      }
    }
  }
  
  public boolean routeToHost(Context paramContext, String paramString)
  {
    try
    {
      // All exceptions are absorbed and turned into false.
      return routeToHostInternal(paramContext, paramString);
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        ExceptionProcessor.processException(localThrowable1);
        return false;
      }
      catch (Throwable localThrowable2)
      {
        ExceptionProcessor.processException(localThrowable2);
        return false;
      }
    }
  }
  
  /**
   * onAvailable2 gets the network and the milliseconds taken; onError gets a code, a message and a
   * time; onSuccess comes only from the timeout task after connected became true.
   */
  public interface ResultCallback
  {
    public abstract void onAvailable2(Network paramNetwork, long paramLong);
    
    public abstract void onError(int paramInt, String paramString, long paramLong);
    
    public abstract void onSuccess();
  }
}
