package com.bykv.vk.openvk.api.proto;

/** Stand-in for the ad SDK's value set: values by slot number, read as the caller's type. */
public interface ValueSet {
    /** A value computed when it is read. */
    interface ValueGetter {
        Object get();
    }

    int intValue(int key);

    long longValue(int key);

    boolean booleanValue(int key);

    <T> T objectValue(int key, Class<T> cls);
}
