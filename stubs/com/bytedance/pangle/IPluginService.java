/*
 * Declares service start, stop, bind and unbind; PluginServiceStub leaves all abstract.
 */
package com.bytedance.pangle;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the plugin framework's service interface (an AIDL interface there). */
public interface IPluginService extends IInterface {
    ComponentName startService(Intent intent, String packageName) throws RemoteException;

    boolean stopService(Intent intent, String processName) throws RemoteException;

    boolean bindService(Intent intent, ServiceCallback callback, int flags, String packageName) throws RemoteException;

    void unbindService(ServiceCallback callback) throws RemoteException;

    abstract class PluginServiceStub implements IPluginService {
    }
}
