// Stand-in for a class of the mobile-operator login SDK that is missing from the tree (com.cmic.sso.sdk; its
// sign-in gateway is not rebuilt): one request's data bag. Its callers use two sets of names for the
// same members (readable and obfuscated: a = put, b = get / getConfig, c = getInt); both are declared.
package com.cmic.sso.sdk;

import com.cmic.sso.sdk.report.ReportData;
import com.mobile.auth.config.AuthConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SsoPrefs {

    private final Map<String, Object> values;
    private ReportData reportData;
    private AuthConfig config;

    public SsoPrefs(int capacity) {
        values = new ConcurrentHashMap<>(capacity);
    }

    private void set(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void put(String key, String value) {
        set(key, value);
    }

    public void put(String key, long value) {
        set(key, value);
    }

    public void put(String key, boolean value) {
        set(key, value);
    }

    public void put(String key, int value) {
        set(key, value);
    }

    public void putString(String key, String value) {
        set(key, value);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = key == null ? null : values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = key == null ? null : values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = key == null ? null : values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = key == null ? null : values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void attachReport(ReportData reportData) {
        this.reportData = reportData;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public void attachConfig(AuthConfig config) {
        this.config = config;
    }

    public AuthConfig getConfig() {
        return config;
    }

    // the obfuscated names

    public void a(String key, String value) {
        set(key, value);
    }

    public void a(String key, boolean value) {
        set(key, value);
    }

    public void a(String key, int value) {
        set(key, value);
    }

    public void a(String key, byte[] value) {
        set(key, value);
    }

    public byte[] a(String key) {
        Object value = key == null ? null : values.get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public String b(String key) {
        return getString(key);
    }

    public String b(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean b(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public AuthConfig b() {
        return getConfig();
    }

    public int c(String key) {
        return getInt(key);
    }
}
