/*
 * Gets an object from a static method called by reflection and keeps it in a static field shared
 * by all callers. getInstance fills the field with double-checked locking on the class monitor. If
 * the direct call still gives null on a background thread, it posts the same call to the main
 * looper. It then waits up to 5 seconds on the class monitor for that task to store the result
 * through setInstance and notify. On the main thread it never waits and returns whatever is
 * cached, which may be null.
 */
package com.bytedance.pangle.abi;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import app.crypto.StringDecoder;

/**
 * 缓存通过反射静态方法获取的对象
 */
public class StaticInstanceHolder {

    private static Object instance;

    private static Class instanceClass;

    public static Object setInstance(Object obj) {
        instance = obj;
        return obj;
    }

    public static Class getInstanceClass() {
        return instanceClass;
    }

    /**
     * 获取缓存的对象，为空时通过反射获取，必要时在主线程中重试
     *
     * @return 缓存的对象，获取失败时为 null
     */
    public static final Object getInstance() {
        // Fast path without the lock: once the field is set, later calls return it directly.
        if (instance == null) {
            try {
                synchronized (StaticInstanceHolder.class) {
                    if (instance == null) {
                        if (instanceClass == null) {
                            // The class is resolved once and kept. The posted main-thread task
                            // reads it back through getInstanceClass instead of resolving it
                            // again.
                            instanceClass = Class.forName(StringDecoder.decode(""));
                        }
                        instance = MethodUtils.invokeStaticMethod(instanceClass, StringDecoder.decode(""));
                    }
                    if (instance == null) {
                        // The wait happens only off the main thread. Blocking the main thread here
                        // would stop the posted task from ever running, because it runs on the
                        // main looper.
                        if (Looper.myLooper() != Looper.getMainLooper()) {  // 防死锁策略,千万不能阻塞主线程
                            final Object lock = StaticInstanceHolder.class;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        setInstance(MethodUtils.invokeStaticMethod(getInstanceClass(), StringDecoder.decode("")));
                                    } catch (Exception e) {
                                        ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
                                    } finally {
                                        // Notifying in finally releases the waiting thread whether
                                        // the reflective call succeeded or threw.
                                        synchronized(lock){
                                            lock.notify();
                                        }
                                    }
                                }
                            });
                            if (instance == null) {
                                synchronized(lock){
                                    try {
                                        // wait releases the class monitor held by the outer
                                        // synchronized block, so the main-thread task can enter
                                        // its own synchronized block on the same object. After at
                                        // most 5000 ms the method goes on and returns the field in
                                        // whatever state it has reached.
                                        lock.wait(5000);
                                    } catch (InterruptedException e) {
                                        ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
        return instance;
    }
}
