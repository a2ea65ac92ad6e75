/*
 * Turns a flat JSON object into one string of key, fixed delimiter and value for each field, with
 * the pairs joined by a caller-chosen separator. Keys come out in ascending String order, so the
 * same fields give the same string whatever their order in the JSON.
 */
package com.mobile.auth.network3;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class JsonQueryBuilder {

    /**
     * Parses the text and copies each top-level key, with its getString value, into a TreeMap,
     * which keeps the keys sorted. It returns null if the text does not parse as a JSON object.
     */
    private static TreeMap<?, ?> toSortedMap(String source) {
        try {
            try {
                JSONObject json = new JSONObject(source);
                TreeMap treeMap = new TreeMap();
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    treeMap.put(key, json.getString(key));
                }
                return treeMap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    public static String buildQueryString(String json, String separator) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                // Parsing and re-serializing first rejects invalid input. On any failure,
                // including a null map, the exception is printed and whatever was appended so far
                // is returned, which is usually an empty string.
                TreeMap<?, ?> map = toSortedMap(new JSONObject(json).toString());
                boolean first = true;
                for (Map.Entry entry : map.entrySet()) {
                    // The separator goes before every pair except the first. For example, with
                    // separator "&", {"b":"2","a":"1"} gives a, delimiter, 1, then &, then b,
                    // delimiter, 2.
                    stringBuffer.append(first ? "" : separator);
                    // Keys and values are appended as they are, with no escaping.
                    stringBuffer.append((String) entry.getKey());
                    stringBuffer.append(StringDecoder.decode("Tg=="));
                    stringBuffer.append(entry.getValue() != null ? entry.getValue() : "");
                    first = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stringBuffer.toString();
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }
}
