/*
 * Holds the settings for one download-related event and builds the JSON attached to it. Callers
 * fill a Builder through chained setters. build() then rewrites the Builder's own fields: it fills
 * a default title, wraps the extra JSON with clickUrl, logTag and settings, and, when logging is
 * on, builds a separate log JSON. Only after that does build() pass the Builder to the outer
 * constructor, which copies each field through the Builder's static accessors. The resulting model
 * is read-only, except that its JSON objects and list are the same instances the Builder held.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadlib.addownload.GlobalConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DownloadModel2 {

    private String title;
    private final String category;
    private final String tag;
    private final boolean useRawExtra;
    private final long timestamp;
    private final String clickUrl;
    private final long eventId;

    /**
     * After build() this is the wrapper object described in build(), not the object passed to
     * setExtra, unless an exception stopped build() before the wrap.
     */
    private final JSONObject extra;
    private final JSONObject settings;
    private final List<String> tags;
    private final int retryCount;
    private final Object payload;

    // 日志
    private final boolean enabled;
    /**
     * Filled from the Builder's logUrl, which build() overwrites with tag whenever logging is
     * enabled.
     */
    private final String packageName;
    /**
     * Stays null unless logging was enabled when build() ran.
     */
    private final JSONObject logExtra;
    private final String source;

    /**
     * Does no checks of its own and copies exactly what the Builder holds, so a Builder that
     * skipped build() gives a model without the default title or the wrapped extra.
     */
    public DownloadModel2(Builder builder) {
        this.title = Builder.getTitle(builder);
        this.category = Builder.getCategory(builder);
        this.tag = Builder.getTag(builder);
        this.useRawExtra = Builder.getUseRawExtra(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.clickUrl = Builder.getClickUrl(builder);
        this.eventId = Builder.getEventId(builder);
        this.extra = Builder.getExtra(builder);
        this.settings = Builder.getSettings(builder);
        this.tags = Builder.getTags(builder);
        this.retryCount = Builder.getRetryCount(builder);
        this.payload = Builder.getPayload(builder);
        this.enabled = Builder.getLogEnabled(builder);
        this.packageName = Builder.getLogUrl(builder);
        this.logExtra = Builder.getLogJson(builder);
        this.source = Builder.getLogTag(builder);
    }

    public String getCategory() {
        return category;
    }

    public boolean isUseRawExtra() {
        return useRawExtra;
    }

    public String getTag() {
        return tag;
    }

    public long getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public JSONObject getSettings() {
        return settings;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Object getPayload() {
        return payload;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPackageName() {
        return packageName;
    }

    public JSONObject getLogExtra() {
        return logExtra;
    }

    /**
     * Setters return this for chaining. build() changes title, extra, logUrl and logJson in place,
     * so a second build() on the same Builder would wrap the already-wrapped extra again.
     */
    public static class Builder {

        private String title;
        private String category;
        private String tag;
        private boolean useRawExtra = false;
        private long timestamp;
        private String clickUrl;
        private long eventId;
        private JSONObject extra;

        private JSONObject settings;
        private List<String> tags;

        private int retryCount;
        private Object payload;
        /**
         * Its entries are copied into extra by build(), but only for keys extra does not already
         * have.
         */
        private Map<String, Object> extraMap;

        // Log
        private boolean logEnabled = false;
        private String logUrl;
        private String logTag;
        private JSONObject logJson;

        /**
         * These static getters let the outer constructor read the Builder's private state.
         */
        public static JSONObject getSettings(Builder builder) {
            return builder.settings;
        }

        public static JSONObject getLogJson(Builder builder) {
            return builder.logJson;
        }

        public static Object getPayload(Builder builder) {
            return builder.payload;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean getUseRawExtra(Builder builder) {
            return builder.useRawExtra;
        }

        public static JSONObject getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getLogTag(Builder builder) {
            return builder.logTag;
        }

        public static String getClickUrl(Builder builder) {
            return builder.clickUrl;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getLogUrl(Builder builder) {
            return builder.logUrl;
        }

        public static List getTags(Builder builder) {
            return builder.tags;
        }

        public static long getEventId(Builder builder) {
            return builder.eventId;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static boolean getLogEnabled(Builder builder) {
            return builder.logEnabled;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setLogUrl(String logUrl) {
            this.logUrl = logUrl;
            return this;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setUseRawExtra(boolean useRawExtra) {
            this.useRawExtra = useRawExtra;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSettings(JSONObject settings) {
            this.settings = settings;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public DownloadModel2 build() {
            // Both null and "" count as empty here and get the decoded default title.
            if (TextUtils.isEmpty(title)) {
                title = StringDecoder.decode("");
            }
            JSONObject jsonObject = new JSONObject();
            // A null extra becomes an empty object, so the key copying and wrapping below always
            // have an object to work on.
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        // Keys already in extra win, so a map entry never overwrites a value set
                        // through setExtra.
                        if (!extra.has(entry.getKey())) {
                            extra.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // Separate log payload, only built when logging is enabled
                if (this.logEnabled) {
                    // The tag replaces any value given to setLogUrl; this is what later becomes
                    // packageName.
                    this.logUrl = this.tag;
                    this.logJson = new JSONObject();
                    // With raw extra, the whole object is stored as one JSON string under a
                    // decoded key. Otherwise each top-level key of extra is copied flat into the
                    // log JSON.
                    if (this.useRawExtra) {
                        this.logJson.put(StringDecoder.decode(""), extra.toString());
                    } else {
                        Iterator<String> keys = extra.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            this.logJson.put(key, extra.get(key));
                        }
                    }
                    // These puts come after the extra keys, so a same-named key copied from extra
                    // is overwritten by the fixed fields.
                    this.logJson.put(StringDecoder.decode(""), title);
                    this.logJson.put(StringDecoder.decode(""), category);
                    this.logJson.put(StringDecoder.decode(""), timestamp);
                    this.logJson.put(StringDecoder.decode(""), eventId);
                    if (!TextUtils.isEmpty(logTag)) {
                        this.logJson.put(StringDecoder.decode(""), logTag);
                    }
                    if (settings != null) {
                        // The later argument wins in mergeJsonObjects, so log keys override
                        // settings keys. For example, settings {"a":1} and log {"a":2} give
                        // {"a":2}.
                        this.logJson = JsonUtils.mergeJsonObjects(settings, this.logJson);
                    }
                    if (useRawExtra) {
                        // Added only when no value is present yet (for example, one from settings)
                        // and clickUrl is neither null nor empty.
                        if (!this.logJson.has(StringDecoder.decode("")) && !TextUtils.isEmpty(clickUrl)) {
                            this.logJson.put(StringDecoder.decode(""), this.clickUrl);
                        }
                        this.logJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
                // The main wrapper follows the same raw-or-object choice as the log JSON, but
                // extra is nested under one decoded key rather than flattened.
                if (useRawExtra) {
                    jsonObject.put(StringDecoder.decode(""), extra.toString());
                    if (!jsonObject.has(StringDecoder.decode("")) && !TextUtils.isEmpty(clickUrl)) {
                        jsonObject.put(StringDecoder.decode(""), clickUrl);
                    }
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    jsonObject.put(StringDecoder.decode(""), extra);
                }
                if (!TextUtils.isEmpty(logTag)) {
                    jsonObject.putOpt(StringDecoder.decode(""), logTag);
                }
                if (settings != null) {
                    // For example, with settings {"a":2,"b":3} and non-raw extra {"a":1}, extra
                    // becomes {"a":2,"b":3,K:{"a":1}}, where K is the decoded wrapper key. The
                    // nested "a" keeps its value because the merge only touches top-level keys.
                    extra = JsonUtils.mergeJsonObjects(settings, jsonObject);
                } else {
                    extra = jsonObject;
                }
            } catch (Exception e) {
                // The error is reported and build() still returns a model holding whatever state
                // was reached. For example, extra can still be unwrapped.
                GlobalConfig.getExceptionHandler().handleException(e, StringDecoder.decode(""));
            }
            return new DownloadModel2(this);
        }
    }

    /**
     * Decoded labels separate the fields. Null tags, payload or logExtra print as "", while other
     * null fields print as "null".
     */
    @Override public String toString() {
        return new StringBuilder(StringDecoder.decode(""))
                .append(title)
                .append(StringDecoder.decode(""))
                .append(category)
                .append(StringDecoder.decode(""))
                .append(tag)
                .append(StringDecoder.decode(""))
                .append(useRawExtra)
                .append(StringDecoder.decode(""))
                .append(timestamp)
                .append(StringDecoder.decode(""))
                .append(clickUrl)
                .append(StringDecoder.decode(""))
                .append(eventId)
                .append(StringDecoder.decode(""))
                .append(extra)
                .append(StringDecoder.decode(""))
                .append(settings)
                .append(StringDecoder.decode(""))
                .append(tags != null ? tags.toString() : "")
                .append(StringDecoder.decode(""))
                .append(retryCount)
                .append(StringDecoder.decode(""))
                .append(payload != null ? payload.toString() : "")
                .append(StringDecoder.decode(""))
                .append(enabled)
                .append(StringDecoder.decode(""))
                .append(packageName)
                .append(StringDecoder.decode(""))
                .append(logExtra != null ? logExtra.toString() : "")
                .toString();
    }
}
