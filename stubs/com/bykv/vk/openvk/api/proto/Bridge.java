package com.bykv.vk.openvk.api.proto;

/** Stand-in for the ad SDK's call bridge: a numbered call with a value set, answered as cls. */
public interface Bridge {
    <T> T call(int id, ValueSet args, Class<T> cls);

    ValueSet values();
}
