/*
 * Reduces the device's current connection to a coarse class and a name, using
 * ConnectivityManager's active NetworkInfo and TelephonyManager's network type. getNetworkClass
 * returns -1 when nothing is connected, -101 for Wi-Fi, and otherwise passes a mobile network type
 * through classifyNetworkType, which groups it into 1, 2 or 3. getNetworkTypeName turns that class
 * into a string; getNetworkCategory replaces one of those strings when mobile data is reported as
 * enabled, and getOperatorType maps the category on to a further string. When an exception is
 * caught, most methods return null, false or -1; isMobileDataEnabled instead returns true.
 */
package com.mobile.auth.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;

public class NetworkUtils
{
  /**
   * Groups TelephonyManager network-type constants: GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM give 1;
   * UMTS, the EVDO and HSPA families, eHRPD and TD-SCDMA give 2; LTE, IWLAN and 19 give 3. Any
   * other value, such as 0, -1, -101 or 20, is returned unchanged.
   */
  private static int classifyNetworkType(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      return paramInt;
    case 1: 
    case 2: 
    case 7: 
    case 4: 
    case 11: 
    case 16: 
      return 1;
    case -101: 
      return paramInt;
    case 3: 
    case 5: 
    case 6: 
    case 8: 
    case 9: 
    case 10: 
    case 12: 
    case 15: 
    case 14: 
    case 17: 
      return 2;
    case 13: 
    case 18: 
    case 19: 
      return 3;
    }
  }
  
  public static android.net.NetworkInfo getActiveNetworkInfo2(Context paramContext)
  {
    // A null context gives null, which every caller treats as no network.
    if (paramContext == null) {
      return null;
    }
    try
    {
      return ((ConnectivityManager)paramContext.getSystemService(StringDecoder.decode(""))).getActiveNetworkInfo();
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
  
  public static String getNetworkCategory(Context paramContext)
  {
    try
    {
      String str = getNetworkTypeName(paramContext);
      // Only one name is ever replaced, and only when isMobileDataEnabled is true; null and other
      // names pass through unchanged.
      if ((str != null) && (str.equals(StringDecoder.decode(""))) && (isMobileDataEnabled(paramContext))) {
        return StringDecoder.decode("");
      }
      return str;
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
  
  private static int getNetworkClass(Context paramContext)
  {
    try
    {
      int i = 0;
      try
      {
        NetworkInfo localNetworkInfo = getActiveNetworkInfo2(paramContext);
        // A network that is present but not both available and connected counts as -1.
        if ((localNetworkInfo == null) || (!localNetworkInfo.isAvailable()) || (!localNetworkInfo.isConnected()))
        {
          i = -1;
        }
        else
        {
          int j = localNetworkInfo.getType();
          // Type 1 is TYPE_WIFI and type 0 is TYPE_MOBILE; any other type leaves the value at 0.
          if (j == 1)
          {
            i = -101;
          }
          else if (j == 0)
          {
            try
            {
              i = ((TelephonyManager)paramContext.getSystemService(StringDecoder.decode(""))).getNetworkType();
            }
            catch (Exception localException1)
            {
              localException1.printStackTrace();
            }
            // Falls back to the NetworkInfo subtype when the telephony query threw or returned 0
            // (unknown).
            if (i == 0) {
              i = localNetworkInfo.getSubtype();
            }
          }
        }
      }
      catch (NullPointerException localNullPointerException)
      {
        localNullPointerException.printStackTrace();
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      return classifyNetworkType(i);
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
  
  public static String getNetworkTypeName(Context paramContext)
  {
    try
    {
      StringDecoder.decode("");
      int i = getNetworkClass(paramContext);
      switch (i)
      {
      // No connection and an unknown or non-mobile type share one name.
      case -1: 
      case 0: 
        return StringDecoder.decode("");
      case 1: 
        return StringDecoder.decode("");
      case 2: 
        return StringDecoder.decode("");
      case 3: 
        return StringDecoder.decode("");
      case -101: 
        return StringDecoder.decode("");
      default: 
        // An unclassified type shows up as its number, for example 20 gives "20".
        return Integer.toString(i);
      }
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
  
  public static String getOperatorType(Context paramContext)
  {
    try
    {
      String str = getNetworkCategory(paramContext);
      // Null, empty or one specific category all go to the final default below.
      if ((!TextUtils.isEmpty(str)) && (!str.equals(StringDecoder.decode(""))))
      {
        // The checks run in order and the first match wins; a category that matches none gets the
        // default inside this block.
        if (str.equals(StringDecoder.decode(""))) {
          return StringDecoder.decode("");
        }
        if (str.equals(StringDecoder.decode(""))) {
          return StringDecoder.decode("");
        }
        if (str.equals(StringDecoder.decode(""))) {
          return StringDecoder.decode("");
        }
        if (str.equals(StringDecoder.decode(""))) {
          return StringDecoder.decode("");
        }
        if (str.equals(StringDecoder.decode(""))) {
          return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
      }
      return StringDecoder.decode("");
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
  
  public static boolean isMobileDataEnabled(Context paramContext)
  {
    // A null context is reported as data enabled, the same answer as a failed query.
    if (paramContext == null) {
      return true;
    }
    try
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getApplicationContext().getSystemService(StringDecoder.decode(""));
      // Looks up a no-argument declared method by a decoded name and makes it accessible so a
      // non-public method can be invoked.
      Method localMethod = ConnectivityManager.class.getDeclaredMethod(StringDecoder.decode(""));
      localMethod.setAccessible(true);
      return (Boolean)localMethod.invoke(localConnectivityManager);
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        AuthFacade.logError(StringDecoder.decode(""), StringDecoder.decode(""), localThrowable1);
        // A failed lookup or call counts as enabled; false comes only when the method returns
        // false or the logging itself throws.
        return true;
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
  }
  
  public static boolean isMobileNetwork(Context paramContext)
  {
    try
    {
      NetworkInfo localNetworkInfo = getActiveNetworkInfo2(paramContext);
      // Only type 0 counts, so Wi-Fi or no active network gives false.
      return (localNetworkInfo != null) && (localNetworkInfo.getType() == 0);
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
  
  public static boolean isNetworkAvailable(Context paramContext)
  {
    boolean bool = false;
    try
    {
      NetworkInfo localNetworkInfo = getActiveNetworkInfo2(paramContext);
      // Checks isAvailable only, not isConnected as getNetworkClass does, so a network that is
      // still connecting counts as available.
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
        bool = true;
      }
      return bool;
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
}
