/*
 * Hosts plugin services inside the current process and is the binder stub that start, stop, bind
 * and unbind requests arrive at. Each public entry point does its work directly when called on the
 * main looper; otherwise it posts the work to a main-looper handler and returns a provisional
 * result at once. A service instance is created once per ComponentName by loading its class from
 * the plugin's class loader, attaching the plugin and calling onCreate. It lives in maps keyed by
 * component, next to the cached binder, the connected callbacks and the intent each callback bound
 * with. destroyService is reached only through maybeDestroy, which clears the per-component state
 * and calls onDestroy once the stop and binding conditions hold.
 */
package com.bytedance.pangle.service.binding;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.bytedance.pangle.IPluginService;
import com.bytedance.pangle.ServiceCallback;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.pangle.service.PluginService;

import java.util.HashMap;
import java.util.HashSet;

import app.crypto.StringDecoder;

/**
 * 保证运行在主线程
 */
public class PluginServiceManager extends IPluginService.PluginServiceStub {

    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in getInstance
     * never publishes a partly constructed object.
     */
    private static volatile PluginServiceManager sInstance;


    /**
     * Binder returned by onBind, cached per component so later binds reuse it without calling
     * onBind again. It is dropped on destroy.
     */
    private final HashMap<ComponentName, IBinder> binders = new HashMap();
    /**
     * Callbacks currently connected to each component. An entry is removed as soon as its set
     * empties, so a missing key means the component has no bound clients.
     */
    private final HashMap<ComponentName, CallbackSet> callbacksByComponent = new HashMap<>();
    /**
     * Intent each callback bound with, passed to onUnbind when the last callback of a component
     * leaves. Lookups fall back to matching by callback id.
     */
    private final CallbackIntentMap<Intent> intentsByCallback = new CallbackIntentMap<>();
    /**
     * Live service per component. A key is present from creation until destroyService removes it.
     */
    private final HashMap<ComponentName, PluginService> servicesByComponent = new HashMap<>();
    /**
     * Components created or started through startService; bindInternal never adds here. Membership
     * switches maybeDestroy to the stricter rule that needs an explicit stop.
     */
    private final HashSet<ComponentName> createdComponents = new HashSet<>();
    /**
     * Components that received a stop request while a service existed; maybeDestroy reads this
     * set.
     */
    private final HashSet<ComponentName> unbindRequested = new HashSet<>();
    /**
     * Used to move calls arriving on binder threads onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PluginServiceManager() {
    }

    /**
     * After the first creation the outer null check skips the lock; the inner check stops two
     * racing threads from each creating an instance.
     */
    public static PluginServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (PluginServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginServiceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates the service on its first start, then calls onStartCommand with flags and startId of
     * 0 on every call, repeats included. It always returns the intent's component, whether or not
     * a service exists.
     */
    private synchronized ComponentName startServiceInternal(final Intent intent, final String packageName) {
        ComponentName componentName = intent.getComponent();
        if (!servicesByComponent.containsKey(componentName)) {
            PluginService pluginService = createService(intent, packageName);
            if (pluginService == null) {
                return componentName;
            }
            servicesByComponent.put(componentName, pluginService);
            // Marking the component as started means unbinding every client is not enough to
            // destroy it; a stop request is also needed.
            createdComponents.add(componentName);
        }
        PluginService pluginService = servicesByComponent.get(componentName);
        if (pluginService != null) {
            pluginService.onStartCommand(intent, 0, 0);
        }
        return componentName;
    }

    /**
     * onCreate runs before the instance is stored or receives any start or bind, so the service is
     * initialised before first use.
     */
    private static PluginService createService(Intent intent, String str) {
        PluginService loadServiceInstance = loadServiceInstance(intent, str);
        if (loadServiceInstance != null) {
            loadServiceInstance.onCreate();
        }
        return loadServiceInstance;
    }

    /**
     * Looks up the plugin record by package name, asks for the plugin to be loaded, instantiates
     * the component's class through the plugin's class loader using its no-argument constructor,
     * and attaches the plugin. Any failure is reported together with the load result and rethrown
     * as a RuntimeException, so a main-thread caller receives the exception.
     */
    private static PluginService loadServiceInstance(Intent intent, String str) {
        ComponentName componentName = intent.getComponent();
        PluginManager pluginManager = PluginManager.getInstance();
        Plugin plugin = pluginManager.getPlugin(str);
        // Holds the load result for the error report. It stays false if the exception is thrown
        // before the assignment.
        boolean z = false;
        try {
            z = Zeus.loadPlugin(str);
            ClassLoader classLoader = plugin.mClassLoader;
            // If the loaded class is not a PluginService, the cast throws ClassCastException,
            // which is handled by the catch below.
            PluginService loadClass = (PluginService) classLoader.loadClass(componentName.getClassName()).newInstance();
            loadClass.attach(plugin);
            return loadClass;
        } catch (Exception e) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode("") + z, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public final ComponentName startService(final Intent intent, final String packageName) {
        // On the main thread the result comes from startServiceInternal. Otherwise the start is
        // queued and returns immediately, before any service exists.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return startServiceInternal(intent, packageName);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    startOnMainThread(PluginServiceManager.this, intent, packageName);
                }
            });
        }
        // The queued path returns only the requested component, not a confirmation that the start
        // succeeded.
        return (intent.getComponent());
    }

    @Override
    public final boolean stopService(final Intent intent, String processName) {
        // Always returns true, whether or not the component was running; processName is not used.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getInstance().requestUnbind(intent.getComponent());
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    getInstance().requestUnbind(intent.getComponent());
                }
            });
        }
        return true;
    }

    /**
     * Records the stop and attempts destruction, returning true only if the service was destroyed
     * now. For an unknown component it records nothing and returns false, so a stop that arrives
     * before the start is not remembered.
     */
    public final synchronized boolean requestUnbind(ComponentName componentName) {
        if (servicesByComponent.containsKey(componentName)) {
            unbindRequested.add(componentName);
            return maybeDestroy(componentName);
        }
        return false;
    }

    /**
     * Bind-only components are destroyed as soon as they have no callback set. Started components
     * also need a recorded stop. Example: started, bound by one client, then stopped gives false
     * because callbacks exist; when that client later unbinds, its set is removed and this
     * destroys the service.
     */
    private boolean maybeDestroy(ComponentName componentName) {
        if (!createdComponents.contains(componentName) ? callbacksByComponent.get ( componentName ) == null : unbindRequested.contains ( componentName ) && !callbacksByComponent.containsKey ( componentName )) {
            destroyService(componentName);
            return true;
        }
        return false;
    }

    /**
     * Per-component state is removed before onDestroy runs. The callback entry is already absent
     * whenever maybeDestroy calls this.
     */
    private void destroyService(ComponentName componentName) {
        PluginService remove = servicesByComponent.remove(componentName);
        unbindRequested.remove(componentName);
        binders.remove(componentName);
        createdComponents.remove(componentName);
        if (remove != null) {
            remove.onDestroy();
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }


    @Override
    public final boolean bindService(final Intent intent, final ServiceCallback callback, int i, final String packageName) throws RemoteException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return bindInternal(intent, callback, packageName);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        bindOnMainThread ( PluginServiceManager.this, intent, callback, packageName );
                    } catch (RemoteException e) {
                        // binder 跨进程调用出现异常
                        ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Creates the service if needed without marking it as started, calls onBind only once per
     * component lifetime, then registers and notifies the callback unless an equal or same-id
     * callback is already connected. A repeated bind by the same callback is therefore not
     * connected again. If onBind returned null, nothing is registered, yet the method still
     * returns true.
     */
    private synchronized boolean bindInternal(Intent intent, ServiceCallback callback, String packageName) throws RemoteException {
        ComponentName componentName = intent.getComponent();
        if (!servicesByComponent.containsKey(componentName)) {
            PluginService pluginService = createService(intent, packageName);
            if (pluginService == null) {
                return false;
            }
            servicesByComponent.put(componentName, pluginService);
        }
        PluginService pluginService = servicesByComponent.get(componentName);
        if (!binders.containsKey(componentName)) {
            // Only the first binding intent reaches onBind; later binds get the cached binder,
            // whatever their intent.
            binders.put(componentName, pluginService.onBind(intent));
        }
        IBinder iBinder = binders.get(componentName);
        if (iBinder != null) {
            if (callbacksByComponent.containsKey(componentName)) {
                if (!callbacksByComponent.get(componentName).contains(callback)) {
                    callbacksByComponent.get(componentName).add(callback);
                    // Stored so that onUnbind later receives the intent this callback bound with.
                    intentsByCallback.put(callback, intent);
                    callback.onServiceConnected(componentName, iBinder);
                }
            } else {
                CallbackSet callbacks = new CallbackSet();
                callbacks.add(callback);
                callbacksByComponent.put(componentName, callbacks);
                intentsByCallback.put(callback, intent);
                callback.onServiceConnected(componentName, iBinder);
            }
        }
        return true;
    }

    @Override
    public final void unbindService(final ServiceCallback callback) {
        // Uses the same main-thread dispatch as the other entry points; there is no result to
        // return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unbindCallback(callback);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    unbindOnMainThread(PluginServiceManager.this, callback);
                }
            });
        }
    }

    /**
     * Finds the first component whose set holds the callback, then removes the callback and its
     * intent. When the set empties, it drops the component entry and calls onUnbind with that
     * intent, then checks whether the service can be destroyed. An unknown callback changes
     * nothing.
     */
    private synchronized void unbindCallback(ServiceCallback callback) {
        for (ComponentName componentName : callbacksByComponent.keySet()) {
            CallbackSet callbacks = callbacksByComponent.get(componentName);
            if (callbacks.contains(callback)) {
                callbacks.remove(callback);
                Intent intent = intentsByCallback.remove(callback);
                if (callbacks.size() == 0) {
                    callbacksByComponent.remove(componentName);
                    PluginService pluginService = servicesByComponent.get(componentName);
                    if (pluginService != null) {
                        pluginService.onUnbind(intent);
                    }
                }
                maybeDestroy(componentName);
                // Returning right after a match means the keySet iteration never continues after
                // the map has been modified.
                return;
            }
        }
    }

    /**
     * Static forwarders used by the posted runnables; each calls the matching synchronized
     * instance method.
     */
    public static ComponentName startOnMainThread(PluginServiceManager pluginServiceManager, Intent intent, String packageName) {
        return pluginServiceManager.startServiceInternal(intent, packageName);
    }

    public static void unbindOnMainThread(PluginServiceManager pluginServiceManager, ServiceCallback callback) {
        pluginServiceManager.unbindCallback(callback);
    }

    public static boolean bindOnMainThread(PluginServiceManager pluginServiceManager, Intent intent, ServiceCallback callback, String packageName) throws RemoteException {
        return pluginServiceManager.bindInternal(intent, callback, packageName);
    }

    /**
     * HashSet whose membership falls back to comparing getId() values, so two proxy objects for
     * the same remote callback count as one. An element whose id cannot be read because of a
     * RemoteException is logged and skipped.
     */
    public final class CallbackSet extends HashSet<ServiceCallback> {
        @Override
        public final boolean contains(@Nullable Object o) {
            if (super.contains(o)) {
                return true;
            }
            if (!(o instanceof ServiceCallback)) {
                return false;
            }
            for (ServiceCallback serviceCallback : this) {
                try {
                    if (serviceCallback.getId() == ((ServiceCallback) o).getId()) {
                        return true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
            return false;
        }

        @Override
        public final boolean remove(@Nullable Object o) {
            // Tries a normal removal first, then removes the element with the same id. If none
            // matches, it removes null, which returns false.
            if (super.remove(o)) {
                return true;
            }
            ServiceCallback serviceCallback1 = null;
            for (ServiceCallback serviceCallback2 : this) {
                try {
                    if (serviceCallback2.getId() == ((ServiceCallback) o).getId()) {
                        serviceCallback1 = serviceCallback2;
                        break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return super.remove(serviceCallback1);
        }
    }

    /**
     * Map keyed by callback with the same id fallback for containsKey and remove as CallbackSet.
     */
    public final class CallbackIntentMap<T> extends HashMap<ServiceCallback, T> {
        @Override
        public final boolean containsKey(@Nullable Object o) {
            if (super.containsKey(o)) {
                return true;
            }
            if (!(o instanceof ServiceCallback)) {
                return false;
            }
            for (ServiceCallback serviceCallback : keySet()) {
                try {
                    if (serviceCallback.getId() == ((ServiceCallback) o).getId()) {
                        return true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Nullable
        @Override
        public final T remove(@Nullable Object o) {
            // super.remove returns null both for a missing key and for a null value, and either
            // case goes on to the id scan.
            T t = super.remove(o);
            if (t != null) {
                return t;
            }
            ServiceCallback serviceCallback1 = null;
            for (ServiceCallback serviceCallback2 : keySet()) {
                try {
                    if (serviceCallback2.getId() == ((ServiceCallback) o).getId()) {
                        serviceCallback1 = serviceCallback2;
                        break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return super.remove(serviceCallback1);
        }
    }
}
