package com.bytedance.pangle.util;

import java.lang.reflect.Field;

/** Stand-in for the plugin framework's reflection helper: reads a field up the class chain. */
public class FieldUtils {
    public static Object readField(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
