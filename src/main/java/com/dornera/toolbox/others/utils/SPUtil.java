/*
 * Wraps one private SharedPreferences file in a lazily created singleton that offers typed getters
 * and setters for fixed keys. The file name and every key name come from StringDecoder once, in
 * the constructor, and are then held in final fields that the accessors read. Getters fall back to
 * hard-coded defaults when a key is absent. Each setter opens a new editor per call; most write
 * asynchronously with apply, while a few use commit. Map values are stored as JSON text through
 * Gson, and the locale is held only in memory and never written to the file.
 */
package com.dornera.toolbox.others.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import app.crypto.StringDecoder;

public class SPUtil {

    /**
     * Written only inside the synchronized block of getInstance; volatile so that a thread reading
     * it outside the lock sees a fully built object.
     */
    public static volatile SPUtil instance;

    /**
     * Opened once with MODE_PRIVATE; every getter and setter reads or writes this same file, so
     * changing the file name moves all stored values out of reach.
     */
    public final SharedPreferences preferences;

    /**
     * Each key below is decoded once in the constructor and fixed for the life of the instance;
     * stored data is found again only if the decoder yields the same name in every run.
     */
    public final String countKey;
    public final String enabledKey;
    public final String timestampKey;
    public final String sizeKey;
    public final String modeKey;
    public final String typeKey;
    public final String nameKey;
    public final String titleKey;
    public final String indexKey;
    public final String mapAKey;
    public final String mapBKey;
    public final String mapCKey;
    public final String mapDKey;
    public final String mapEKey;
    public final String mapFKey;

    public final String textKey;
    public final String labelKey;
    public final String urlKey;
    public final String pathKey;
    public final String tokenKey;
    public final String accountKey;
    public final String ratioKey;
    public final String scaleKey;
    public final String volumeKey;
    public final String flagKey;

    /**
     * Not persisted: it starts as the device default at construction and changes only through
     * setLocale, so each new process begins again from the default.
     */
    public Locale locale;

    /**
     * The context is used only to open the preference file and is not stored in any field, so the
     * object keeps no reference to the context it was given.
     */
    public SPUtil(Context context) {
        // some decoded values are not kept
        StringDecoder.decode("");
        countKey = StringDecoder.decode("");
        StringDecoder.decode("");
        enabledKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        timestampKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        sizeKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        modeKey = StringDecoder.decode("");
        typeKey = StringDecoder.decode("");
        nameKey = StringDecoder.decode("");
        titleKey = StringDecoder.decode("");
        indexKey = StringDecoder.decode("");
        mapAKey = StringDecoder.decode("");
        mapBKey = StringDecoder.decode("");
        mapCKey = StringDecoder.decode("");
        mapDKey = StringDecoder.decode("");
        mapEKey = StringDecoder.decode("");
        mapFKey = StringDecoder.decode("");
        textKey = StringDecoder.decode("");
        StringDecoder.decode("");
        labelKey = StringDecoder.decode("");
        urlKey = StringDecoder.decode("");
        pathKey = StringDecoder.decode("");
        tokenKey = StringDecoder.decode("");
        accountKey = StringDecoder.decode("");
        ratioKey = StringDecoder.decode("");
        scaleKey = StringDecoder.decode("");
        volumeKey = StringDecoder.decode("");
        flagKey = StringDecoder.decode("");
        // Captured once per instance; since the singleton lives as long as the process, later
        // system locale changes are not seen here unless setLocale is called.
        locale = Locale.getDefault();
        this.preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }

    public boolean getFlag() {
        return preferences.getBoolean(flagKey, false);
    }

    /**
     * Defaults to 2 when the key was never written, as getMode does; getSize defaults to 40 and
     * isEnabled to true, while the other numeric getters default to zero.
     */
    public int getType2() {return preferences.getInt(typeKey, 2);}

    public String getPath() {
        return preferences.getString(pathKey, "");
    }

    public String getAccount() {
        return preferences.getString(accountKey, "");
    }

    public String getToken() {
        return preferences.getString(tokenKey, "");
    }

    /**
     * Reads the JSON text stored by setMapB and parses it with Gson. When nothing was stored, the
     * empty default string is parsed, and Gson returns null for it, so callers must handle a null
     * map. The other map getters work the same way on their own keys.
     */
    public HashMap<Integer, String> getMapB() {
        String jsonString = preferences.getString(mapBKey, "");
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public HashMap<Integer, String> getMapA() {
        String jsonString = preferences.getString(mapAKey, "");
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public HashMap<Integer, String> getMapC() {
        String jsonString = preferences.getString(mapCKey, "");
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    /**
     * Unlike getFlag, this defaults to true, so it reads as enabled until setEnabled(false) has
     * been stored.
     */
    public boolean isEnabled() {
        return preferences.getBoolean(enabledKey, true);
    }

    public int getIndex() {
        return preferences.getInt(indexKey, 0);
    }

    public HashMap<Integer, String> getMapD() {
        String jsonString = preferences.getString(mapDKey, "");
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public HashMap<Integer, String> getMapF() {
        String jsonString = preferences.getString(mapFKey, "");
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public HashMap<Integer, String> getMapE() {
        String jsonString = preferences.getString(mapEKey, "");
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public String getText() {
        return preferences.getString(textKey, "");
    }

    public int getCount() {return preferences.getInt(countKey, 0);}

    /**
     * Returns the in-memory value and does not read anything from the preference file.
     */
    public Locale getLocale() {
        return locale;
    }

    public int getMode() {
        return preferences.getInt(modeKey, 2);
    }

    /**
     * 0 means no timestamp has been stored yet.
     */
    public long getTimestamp() {
        return preferences.getLong(timestampKey, 0);
    }

    public String getName() {
        return preferences.getString(nameKey, "");
    }

    public float getRatio() {
        return preferences.getFloat(ratioKey, 0f);
    }

    public String getUrl() {
        return preferences.getString(urlKey, "");
    }

    public float getVolume() {
        return preferences.getFloat(volumeKey, 0f);
    }

    public float getScale() {
        return preferences.getFloat(scaleKey, 0f);
    }

    public int getSize() {return preferences.getInt(sizeKey, 40);
    }

    public String getTitle() {return preferences.getString(titleKey, "");
    }
    /**
     * Setters that use apply update the in-memory values at once and write to disk in the
     * background, so a getter called right after sees the new value before the file is written.
     */
    public void setFlag(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(flagKey, value);
        editor.apply();
    }

    public void setPath(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(pathKey, value);
        editor.apply();
    }

    public void setToken(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tokenKey, value);
        editor.apply();
    }

    public void setAccount(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(accountKey, value);
        editor.apply();
    }

    /**
     * Gson writes Integer map keys as JSON member names, which are strings: for example, {1="a"}
     * is stored as {"1":"a"}. getMapB parses this text back.
     */
    public void setMapB(HashMap<Integer, String> map) {
        String jsonString = new Gson().toJson(map);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mapBKey, jsonString);
        editor.apply();
    }

    public void setIndex(int index) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(indexKey, index);
        editor.apply();
    }

    /**
     * commit writes synchronously and blocks the calling thread until the file is written, unlike
     * the apply-based setters; setName and setTitle do the same.
     */
    public void setEnabled(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(enabledKey, value);
        editor.commit();
    }

    public void setRatio(float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(ratioKey, value);
        editor.apply();
    }

    /**
     * Uses the same storage scheme as setMapB, under mapEKey.
     */
    public void setMapE(HashMap<Integer, String> map) {
        String jsonString = new Gson().toJson(map);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mapEKey, jsonString);
        editor.apply();
    }

    /**
     * Changes only this field; nothing is written to the preferences.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setTimestamp(long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(timestampKey, value);
        editor.apply();
    }

    public void setUrl(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(urlKey, value);
        editor.apply();
    }

    public void setVolume(float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(volumeKey, value);
        editor.apply();
    }

    public void setScale(float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(scaleKey, value);
        editor.apply();
    }

    public void setLabel(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(labelKey, value);
        editor.apply();
    }

    public void setName(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nameKey, value);
        editor.commit();
    }

    public void setTitle(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(titleKey, value);
        editor.commit();
    }
}
