// Stand-in for the SMS SDK vendor's tools module: copies an object's instance fields (String,
// numbers, boolean) to and from a JSONObject under the field names. Names in `skip` are left out.
package com.pellalix.tools.jsoner;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JSONUtils {

    private static List<Field> fields(Class<?> type, Set<String> skip) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && (skip == null || !skip.contains(field.getName()))) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    public static JSONObject toJson(Object source, Set<String> skip) {
        JSONObject json = new JSONObject();
        for (Field field : fields(source.getClass(), skip)) {
            try {
                Object value = field.get(source);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (Exception ignored) {
                // a field that cannot be read is left out
            }
        }
        return json;
    }

    public static void fromJson(JSONObject json, Object target, Set<String> skip) {
        for (Field field : fields(target.getClass(), skip)) {
            if (!json.has(field.getName())) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == String.class) {
                    field.set(target, json.getString(name));
                } else if (type == long.class || type == Long.class) {
                    field.set(target, json.getLong(name));
                } else if (type == int.class || type == Integer.class) {
                    field.set(target, json.getInt(name));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(target, json.getBoolean(name));
                } else if (type == double.class || type == Double.class) {
                    field.set(target, json.getDouble(name));
                }
            } catch (Exception ignored) {
                // a value of the wrong type is left out
            }
        }
    }
}
