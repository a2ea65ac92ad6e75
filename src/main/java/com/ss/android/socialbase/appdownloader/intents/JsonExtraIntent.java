/*
 * Builds an intent from settings decoded by ConfigDecoder: an action, extra keys for the JSON text
 * and a display name, and two "key, value" pairs split on a decoded separator. One pair becomes a
 * string extra and the other an int extra. The JSON text and the download name come from the
 * constructor. The name may be formatted through a template from a settings object before use.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.util.ConfigDecoder;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class JsonExtraIntent extends BaseIntentProvider {
    /**
     * Raw JSON text added as a string extra under the decoded JSON key.
     */
    private String json;
    /**
     * Download name that becomes the display name.
     */
    private String name;

    public JsonExtraIntent(Context context, DownloadSetting setting, String savePath, String json, String name) {
        super(context, setting, savePath);
        this.json = json;
        this.name = name;
    }

    @Override
    public Intent createIntent() {

        String decodeKey = setting.optString(StringDecoder.decode(""));

        String action = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);
        String jsonKey = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        String intPair = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        // Both pairs must split into exactly two parts, or createIntent returns null and
        // isResolvable treats the intent as unresolvable.
        if (TextUtils.isEmpty(intPair) || intPair.split(StringDecoder.decode("")).length != 2)
            return null;

        String[] intExtra = intPair.split(StringDecoder.decode(""));

        String nameKey = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        String stringPair = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        if (TextUtils.isEmpty(stringPair) || stringPair.split(StringDecoder.decode("")).length != 2)
            return null;

        String[] stringExtra = stringPair.split(StringDecoder.decode(""));

        JSONObject nameConfig = setting.optJSONObject(StringDecoder.decode(""));

        // Stays null when the settings object is absent, so the name extra is then null.
        String displayName = null;

        // Inside this block the display name is capped at 255 characters by keeping its tail. For
        // example, a 300-character result keeps characters 45 through 299.
        if (nameConfig != null) {

            String format = nameConfig.optString(StringDecoder.decode(""));

            // The template is applied only when it contains the decoded placeholder. A formatting
            // error falls back to the plain name.
            if (TextUtils.isEmpty(format) || !format.contains(StringDecoder.decode(""))) {
                displayName = name;
            } else {
                try {
                    displayName = String.format(format, name);
                } catch (Throwable t) {
                    displayName = name;
                }
            }

            // 长度大于 255 拆分截取
            if (displayName.length() > 255)
                displayName = displayName.substring(displayName.length() - 255);

        }

        Intent intent = new Intent(action);

        intent.putExtra(stringExtra[0], stringExtra[1]);
        intent.putExtra(jsonKey, this.json);
        intent.putExtra(nameKey, displayName);
        // The second half of the int pair must be numeric, since parseInt throws otherwise.
        intent.putExtra(intExtra[0], Integer.parseInt(intExtra[1]));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }
}
