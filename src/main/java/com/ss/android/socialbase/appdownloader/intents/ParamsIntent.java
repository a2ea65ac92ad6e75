/*
 * Builds an intent entirely from a JSON parameter object: an action, an optional category and
 * flags, a data URI template, an extra key for the save path, and two parallel objects holding
 * extra values and their types. createIntent applies these fields. putExtrasFrom then adds each
 * typed extra through putTypedExtra. Without an action, no intent is built.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class ParamsIntent extends BaseIntentProvider {
    private final JSONObject params;

    public ParamsIntent(Context context, DownloadSetting setting, String path, JSONObject params) {
        super(context, setting, path);
        this.params = params;
    }

    @Override
    public Intent createIntent() {

        String action = params.optString(StringDecoder.decode(""));
        String category = params.optString(StringDecoder.decode(""));
        // When absent, the flags default to no-history, new-task and clear-task. A given value
        // replaces all of these, because setFlags is used below rather than addFlags.
        int flags = params.optInt(StringDecoder.decode(""),
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String path = params.optString(StringDecoder.decode(""));
        String data = params.optString(StringDecoder.decode(""));

        JSONObject extraValues = params.optJSONObject(StringDecoder.decode(""));
        JSONObject extraTypes = params.optJSONObject(StringDecoder.decode(""));

        if (TextUtils.isEmpty(action))
            return null;

        Intent intent = new Intent(action);

        if (!TextUtils.isEmpty(category))
            intent.addCategory(category);

        if (!TextUtils.isEmpty(data)) {
            try {
                // The data string is a format template whose one argument is the save path. A bad
                // template is ignored, and the intent then has no data.
                Uri dataUri = Uri.parse(String.format(data, savePath));
                intent.setData(dataUri);
            } catch (Throwable t) {
                // ignore
            }
        }

        intent.setFlags(flags);

        // The save path is added as a string extra only under a non-empty key.
        if (!TextUtils.isEmpty(path))
            intent.putExtra(path, savePath);

        putExtrasFrom(intent, extraValues, extraTypes);

        return intent;
    }

    /**
     * Compares the type name with five decoded constants and reads the value with the matching opt
     * getter, giving an int, boolean, long, double or string extra. An unmatched type adds
     * nothing. A missing value takes the getter's default, such as 0, false or NaN.
     */
    private static void putTypedExtra(JSONObject values, String name, String type, Intent intent) {
        if (type.equals(StringDecoder.decode(""))) {
            intent.putExtra(name, values.optInt(name));
        } else if (type.equals(StringDecoder.decode(""))) {
            intent.putExtra(name, values.optBoolean(name));
        } else if (type.equals(StringDecoder.decode(""))) {
            intent.putExtra(name, values.optLong(name));
        } else if (type.equals(StringDecoder.decode(""))) {
            intent.putExtra(name, values.optDouble(name));
        } else if (type.equals(StringDecoder.decode(""))) {
            intent.putExtra(name, values.optString(name));
        }
    }

    private static void putExtrasFrom(@NonNull Intent intent, JSONObject values, JSONObject types) {

        // Both objects must exist and hold the same number of keys, or no extra is added. Names
        // are taken from the values object, and each one's type is looked up in the types object.
        if (values == null || types == null)
            return;

        if (values.length() != types.length())
            return;

        if (intent == null)
            return;

        Iterator<String> iterator = values.keys();

        if (iterator == null)
            return;

        while (iterator.hasNext()) {

            String name = iterator.next();

            // optString yields an empty string, not null, for a missing name, so the check below
            // always passes and putTypedExtra decides what to add.
            String type = types.optString(name);

            if (type != null) {
                putTypedExtra(values, name, type, intent);
            }
        }
    }
}
