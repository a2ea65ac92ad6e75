/*
 * Builds an intent whose action and base URI come from settings decoded by ConfigDecoder. Its data
 * URI ends in a query of three parameters: two key-value pairs from settings, and the save path
 * under a decoded key. buildQuery turns the map into query text, URL-encoding each value but not
 * the keys.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.util.ConfigDecoder;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;

public class QueryUriIntent extends BaseIntentProvider {

    public QueryUriIntent(Context context, DownloadSetting setting, String savePath) {
        super(context, setting, savePath);
    }

    /**
     * For each entry, appends the key, a decoded separator, the encoded value and a decoded
     * delimiter, then removes the final character if the text ends with that delimiter. A null map
     * gives an empty string. With a HashMap, parameter order is unspecified.
     */
    public static String buildQuery(Map<String, String> params) {

        if (params == null)
            return "";

        StringBuffer query = new StringBuffer();

        for (Map.Entry<String, String> entry: params.entrySet()) {
            query
                    .append(entry.getKey())
                    .append(StringDecoder.decode(""))
                    .append(URLEncoder.encode(entry.getValue()))
                    .append(StringDecoder.decode(""));
        }

        String queryString = query.toString();

        if (queryString.endsWith(StringDecoder.decode("")))
            queryString = queryString.substring(0, queryString.length() - 1);

        return queryString;
    }

    @Override
    public Intent createIntent() {

        String decodeKey = setting.optString(StringDecoder.decode(""));

        String firstPair = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        // Each pair must split into exactly two parts, a key and its value, or null is returned.
        if (TextUtils.isEmpty(firstPair) || firstPair.split(StringDecoder.decode("")).length != 2)
            return null;

        String[] firstParam = firstPair.split(StringDecoder.decode(""));

        String secondPair = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        if (TextUtils.isEmpty(secondPair) || secondPair.split(StringDecoder.decode("")).length != 2)
            return null;

        String[] secondParam = secondPair.split(StringDecoder.decode(""));

        String pathKey = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        String baseUri = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        String action = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        Map<String, String> queryParams = new HashMap<>();

        queryParams.put(firstParam[0], firstParam[1]);
        queryParams.put(secondParam[0], secondParam[1]);
        // Later puts replace earlier ones, so a pair whose key equals the other pair's key or
        // pathKey is overwritten. From IntentFactory, savePath here holds the apk URI string
        // rather than a file path.
        queryParams.put(pathKey, savePath);

        Intent intent = new Intent();

        intent.setAction(action);
        // The base URI and the query are joined with no separator, so any needed separator must
        // already be part of the decoded base URI.
        intent.setData(Uri.parse(baseUri + buildQuery(queryParams)));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }
}
