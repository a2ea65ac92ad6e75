package com.bytedance.pangle.util;

import java.lang.reflect.Method;

/** Stand-in for the plugin framework's reflection helper: calls a static method by name. */
public class MethodUtils {
    public static Object invokeStaticMethod(Class<?> cls, String name, Object... args) throws Exception {
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
