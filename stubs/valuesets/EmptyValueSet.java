/*
 * Typed readers turn any stored Number into int or long, and give 0, false or null for missing or
 * mismatched slots. build returns this same object, so later puts still change the built set.
 */
package valuesets;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the ad SDK's value-set builder: values put by slot number, built into a
 * {@link ValueSet}; a stored {@link ValueSet.ValueGetter} is asked when its slot is read.
 * {@link #EMPTY} holds nothing and {@link #EMPTY_BRIDGE} answers every call with null.
 */
public class EmptyValueSet implements ValueSet {
    public static final ValueSet EMPTY = new EmptyValueSet();
    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet args, Class<T> cls) {
            return null;
        }

        @Override
        public ValueSet values() {
            return EMPTY;
        }
    };

    private final SparseArray<Object> values = new SparseArray<>();

    public static EmptyValueSet create() {
        return new EmptyValueSet();
    }

    public static EmptyValueSet create(int capacity) {
        return new EmptyValueSet();
    }

    public EmptyValueSet put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public EmptyValueSet putObject(int key, Object value) {
        return put(key, value);
    }

    public EmptyValueSet putString(int key, String value) {
        return put(key, value);
    }

    public EmptyValueSet putInt(int key, int value) {
        return put(key, value);
    }

    public EmptyValueSet putBoolean(int key, boolean value) {
        return put(key, value);
    }

    public ValueSet build() {
        return this;
    }

    private Object get(int key) {
        Object value = values.get(key);
        return value instanceof ValueGetter ? ((ValueGetter) value).get() : value;
    }

    @Override
    public int intValue(int key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public long longValue(int key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public boolean booleanValue(int key) {
        return Boolean.TRUE.equals(get(key));
    }

    @Override
    public <T> T objectValue(int key, Class<T> cls) {
        Object value = get(key);
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
