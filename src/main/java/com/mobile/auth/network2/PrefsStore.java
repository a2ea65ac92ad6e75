/*
 * Wraps Android SharedPreferences so every key passes through Digests.digestString before it is
 * read or written, so stored entries can be found only through these digested names, not their
 * plain ones. Most methods use one default file named by StringDecoder, while editFile and the
 * getXFrom methods take a caller-supplied file name. init must run first, because every method
 * reads the static context it sets. Direct put and remove calls write with commit, which blocks
 * until stored; the Editor wrapper batches changes until apply or commit2.
 */
package com.mobile.auth.network2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.crypto.StringDecoder;

@SuppressLint("ApplySharedPref")
public class PrefsStore {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static int getInt3(String key, int defaultValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return prefs.getInt(Digests.digestString(key), defaultValue);
    }

    public static long getLong2(String key, long defaultValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return prefs.getLong(Digests.digestString(key), defaultValue);
    }

    public static Editor edit2() {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return new Editor(prefs.edit());
    }

    public static void remove2(String key) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String digestedKey = Digests.digestString(key);
        // commit writes synchronously and returns a success flag, which is discarded here.
        prefs.edit().remove(digestedKey).commit();
    }

    public static void putString3(String key, String value) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String digestedKey = Digests.digestString(key);
        prefs.edit().putString(digestedKey, value).commit();
    }

    public static String getString3(String key, String defaultValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return prefs.getString(Digests.digestString(key), defaultValue);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Editor editFile(String filename) {
        SharedPreferences prefs = appContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return new Editor(prefs.edit());
    }

    public static void putAll(Map<String, Object> data) {
        // A null or empty map returns before the file is even opened.
        if (data == null || data.isEmpty()) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            String digestedKey = Digests.digestString(key);
            // Only String, Integer, Long and Boolean values are stored; values of other types and
            // null values are skipped silently, and all accepted entries are written together by
            // the single commit at the end.
            if (value instanceof String) {
                editor.putString(digestedKey, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(digestedKey, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(digestedKey, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(digestedKey, (Boolean) value);
            }
        }
        editor.commit();
    }

    public static int getIntFrom(String filename, String key, int defaultValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return prefs.getInt(Digests.digestString(key), defaultValue);
    }

    public static long getLongFrom(String filename, String key, long defaultValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return prefs.getLong(Digests.digestString(key), defaultValue);
    }

    public static String getStringFrom(String filename, String key, String defaultValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return prefs.getString(Digests.digestString(key), defaultValue);
    }

    /**
     * Wraps one SharedPreferences.Editor and digests each key the same way as the static methods,
     * so values written through an Editor from edit2 can be read back with getInt3, getLong2 or
     * getString3. Nothing is persisted until apply or commit2 is called.
     */
    public static class Editor {
        private final SharedPreferences.Editor editor;

        public Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void apply() {
            editor.apply();
        }

        public void remove3(String key) {
            editor.remove(Digests.digestString(key));
        }

        public void putInt(String key, int value) {
            editor.putInt(Digests.digestString(key), value);
        }

        public void putLong(String key, long value) {
            editor.putLong(Digests.digestString(key), value);
        }

        public void putString4(String key, String value) {
            editor.putString(Digests.digestString(key), value);
        }

        public void commit2() {
            editor.commit();
        }

        public void clear() {
            // SharedPreferences performs clear before any puts in the same batch when it commits,
            // regardless of call order, so clear followed by puts keeps the new values.
            editor.clear();
        }
    }
}
