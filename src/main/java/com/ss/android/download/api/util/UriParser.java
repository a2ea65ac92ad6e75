/*
 * Reads Android Uri objects: one method tests whether a scheme is in a fixed set of decoded
 * schemes, and the other pulls an id from the path or the query. Both read switches from
 * GlobalConfig's extra JSON. A missing key turns the scheme switch on but the path-id switch off.
 */
package com.ss.android.download.api.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.appdownloader.check.DeviceUtils;

import java.util.List;

import app.crypto.StringDecoder;

public class UriParser {

    /**
     * The match is an exact, case-sensitive String.equals against each decoded scheme.
     */
    public static boolean isDownloadScheme(Uri intentUri) {
        if (intentUri == null) {
            return false;
        }
        String scheme = intentUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // A switch value of exactly 0 narrows the accepted set to a single scheme. Any other
        // value, including the default 1 for a missing key, allows all eleven listed.
        int switchValue = GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 1);
        if (switchValue == 0) {
            return StringDecoder.decode("").equals(scheme);
        }
        return StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme)
                || StringDecoder.decode("").equals(scheme);
    }

    /**
     * optInt without a default gives 0 for a missing key, so the path branch runs only when the
     * switch is explicitly 1.
     */
    public static String getUriId(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        List<String> pathSegments = uri.getPathSegments();
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 1
                && DeviceUtils.isSupported()
                && StringDecoder.decode("").equals(scheme)
                && pathSegments != null && pathSegments.size() == 1) {
            return pathSegments.get(0);
        }
        // Tries five query parameters in order and returns the first non-empty one, or "" if none
        // is set. Uri.getQueryParameter throws for opaque URIs, so this fallback needs a
        // hierarchical Uri.
        return JsonUtils.firstNonEmpty(
                uri.getQueryParameter(StringDecoder.decode("")),
                uri.getQueryParameter(StringDecoder.decode("")),
                uri.getQueryParameter(StringDecoder.decode("")),
                uri.getQueryParameter(StringDecoder.decode("")),
                uri.getQueryParameter(StringDecoder.decode("")));
    }
}
