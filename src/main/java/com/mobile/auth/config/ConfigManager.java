/*
 * Keeps two AuthConfig instances: a default built with no overrides, and a current one built from
 * SettingsReader values, with each setting seeded from the matching default. When SettingsReader
 * reports expiry, fetchConfig queues a background task that calls requestConfig. Its callback
 * passes the JSON response to parseConfig, which writes an expiry, origin segments, validated
 * flags and an hour range into one PrefsStore editor and commits it. The current config is then
 * rebuilt and handed to the registered listener, and the volatile requesting flag stops a second
 * request while one is pending.
 */
package com.mobile.auth.config;

import android.text.TextUtils;

import app.crypto.StringDecoder;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthCallback;
import com.mobile.auth.flow.AuthManager;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.PrefsStore;
import com.mobile.auth.network2.TaskRunner;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Built from an empty Builder, so it holds AuthConfig's field defaults and is never reassigned
     * after construction.
     */
    private final AuthConfig defaultConfig;
    private AuthConfig config;
    private ConfigListener listener;
    private volatile boolean requesting = false;
    private static ConfigManager instance = null;
    /**
     * With useDefault true, the current config is the default object itself. Otherwise it is built
     * from settings right away.
     */
    private ConfigManager(boolean useDefault) {
        defaultConfig = new AuthConfig.Builder().build();
        if (!useDefault) {
            config = buildDefaultConfig(ConfigManager.this);
        } else {
            config = defaultConfig;
        }
    }
    public static AuthConfig buildDefaultConfig(ConfigManager configManager) {
        return configManager.buildConfigFromDefault();
    }
    public static AuthConfig requestConfigFor(ConfigManager configManager, AuthConfig config) {
        configManager.config = config;
        return config;
    }

    /**
     * The useDefault argument matters only on the call that creates the instance. Later calls
     * return that instance whatever flag they pass.
     */
    public static ConfigManager getInstance(boolean useDefault) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(useDefault);
                }
            }
        }
        return instance;
    }
    // Returns the part after the last delimiter of the first entry containing the keyword
    private String findSegment(String urls, String keyword) {
        String result = "";
        String[] urlArray = urls.split(StringDecoder.decode(""));
        for (String url : urlArray) {
            if (url.contains(keyword)) {
                result = url;
                break;
            }
        }
        // If the matched entry has no such delimiter, lastIndexOf gives -1 and substring(0) keeps
        // the whole entry. When no entry contains the keyword, the result stays empty and is
        // returned as is.
        if (!TextUtils.isEmpty(result)) {
            int index = result.lastIndexOf(StringDecoder.decode(""));
            result = result.substring(index + 1);
        }
        return result;
    }
    public static void requestConfigFrom(ConfigManager configManager, SsoPrefs prefs) {
        configManager.requestConfig(prefs);
    }
    public static void parseConfigResponse(ConfigManager configManager, JSONObject jsonObject) {
        configManager.parseConfig(jsonObject);
    }

    /**
     * All writes go into one editor that is committed at the end. Any exception before commit2,
     * such as a non-numeric hour count or a wrong JSON type, skips the commit and is only logged.
     */
    private void parseConfig(JSONObject jsonObject) {
        PrefsStore.Editor editor = PrefsStore.editFile(StringDecoder.decode(""));
        try {
            if (jsonObject.has(StringDecoder.decode(""))) {
                String hourStr = jsonObject.getString(StringDecoder.decode(""));
                int hours = Integer.parseInt(hourStr);
                // The hour count is multiplied by long literals, so the product is computed as a
                // long. For 24 hours the expiry is the current time plus 86,400,000 ms.
                long expiry = System.currentTimeMillis() + (hours * 60L * 60L * 1000L);
                editor.putLong(StringDecoder.decode(""), expiry);
            }

            if (jsonObject.has(StringDecoder.decode(""))) {
                JSONObject forceConfig = jsonObject.getJSONObject(StringDecoder.decode(""));

                // When the origin list is present, each of three keywords found in it stores the
                // segment found for that keyword, and a keyword not in the list leaves its stored
                // value alone. When the list is missing, the else branch removes three stored keys
                // instead.
                if (forceConfig.has(StringDecoder.decode(""))) {
                    String originList = forceConfig.getString(StringDecoder.decode(""));

                    if (originList.contains(StringDecoder.decode(""))) {
                        String segment = findSegment(originList, StringDecoder.decode(""));
                        // An empty segment is not written, so an earlier stored value under that
                        // key survives.
                        if (!TextUtils.isEmpty(segment))
                            editor.putString4(StringDecoder.decode(""), segment);
                    }
                    if (originList.contains(StringDecoder.decode(""))) {
                        String segment = findSegment(originList, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(segment))
                            editor.putString4(StringDecoder.decode(""), segment);
                    }
                    if (originList.contains(StringDecoder.decode(""))) {
                        String segment = findSegment(originList, StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(segment))
                            editor.putString4(StringDecoder.decode(""), segment);
                    }
                } else {
                    editor.remove3(StringDecoder.decode(""));
                    editor.remove3(StringDecoder.decode(""));
                    editor.remove3(StringDecoder.decode(""));
                }

                putOptionalField(forceConfig, StringDecoder.decode(""), StringDecoder.decode(""), editor);
                putOptionalField(forceConfig, StringDecoder.decode(""), StringDecoder.decode(""), editor);
                putOptionalField(forceConfig, StringDecoder.decode(""), StringDecoder.decode(""), editor);
                putOptionalField(forceConfig, StringDecoder.decode(""), StringDecoder.decode(""), editor);
                putOptionalField(forceConfig, StringDecoder.decode(""), StringDecoder.decode(""), editor);
                putOptionalField(forceConfig, StringDecoder.decode(""), StringDecoder.decode(""), editor);

                // One substring is stripped from the range before splitting. Only exactly two
                // non-empty parts are parsed, so a value with one or three parts neither stores
                // nor removes the two hour keys.
                if (forceConfig.has(StringDecoder.decode(""))) {
                    String rangeStr = forceConfig.getString(StringDecoder.decode(""))
                            .replace(StringDecoder.decode(""), "");
                    String[] timeRange = rangeStr.split(StringDecoder.decode(""));
                    if (timeRange.length == 2 &&
                            !TextUtils.isEmpty(timeRange[0]) && !TextUtils.isEmpty(timeRange[1])) {
                        // A non-numeric part is logged here rather than thrown, so the commit
                        // still happens. Both parses run before either putInt, so if the second
                        // fails, neither hour is stored.
                        try {
                            int startHour = Integer.parseInt(timeRange[0]);
                            int endHour = Integer.parseInt(timeRange[1]);
                            editor.putInt(StringDecoder.decode(""), startHour);
                            editor.putInt(StringDecoder.decode(""), endHour);
                        } catch (Exception ex) {
                            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }
                } else {
                    editor.remove3(StringDecoder.decode(""));
                    editor.remove3(StringDecoder.decode(""));
                }
            }
            editor.commit2();
        } catch (Exception e) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            e.printStackTrace();
        }
    }
    // Stores the value only if it passes the check for its key, removes the key when absent
    private void putOptionalField(JSONObject source, String key, String defaultValue, PrefsStore.Editor editor) {
        if (source.has(key)) {
            String value = source.optString(key, defaultValue);
            // This one key is accepted only when its value is non-empty and contains at least one
            // of three markers. Every other key is accepted only when its value equals one of two
            // fixed strings. A rejected value returns before any write, so the stored value stays
            // rather than being removed.
            if (StringDecoder.decode("").equals(key)) {
                if (TextUtils.isEmpty(value) ||
                        (!value.contains(StringDecoder.decode("") ) &&
                                !value.contains(StringDecoder.decode("")) &&
                                !value.contains(StringDecoder.decode("")))) {
                    return;
                }
            }
            else if (!StringDecoder.decode("").equals(value) && !StringDecoder.decode("").equals(value)) {
                return;
            }
            // optString is read again with the same default, so it yields the value that was
            // checked above.
            editor.putString4(key, source.optString(key, defaultValue));
        } else {
            editor.remove3(key);
        }
    }
    /**
     * These static accessors are how the anonymous callback in requestConfig reads and writes this
     * instance's fields through ConfigManager.this.
     */
    public static boolean setRequesting(ConfigManager configManager, boolean m) {
        configManager.requesting = m;
        return m;
    }
    public static ConfigListener getListener(ConfigManager configManager) {
        return configManager.listener;
    }
    public static AuthConfig getConfigOf(ConfigManager configManager) {
        return configManager.config;
    }

    /**
     * Reached on the task thread from fetchConfig. A call while requesting is true logs and
     * returns without starting a second request.
     */
    private void requestConfig(SsoPrefs prefs) {
        if (requesting) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        requesting = true;
        // The callback below receives a method name, a code and the response JSON for this
        // request.
        AuthManager.getInstance().buildFlagRequest(false, prefs, new AuthCallback() {
            @Override
            public void onResult(String method, String code, JSONObject response) {
                try {
                    // Only one method name is handled. Any other result leaves the config and
                    // stored values unchanged but still clears the flag.
                    if (StringDecoder.decode("").equals(method)) {
                        parseConfigResponse(ConfigManager.this, response);
                        PrefsStore.putString3(StringDecoder.decode(""), StringDecoder.decode(""));
                        // The rebuild runs after parseConfigResponse has committed its editor. The
                        // new config then replaces the current one and is passed to the listener
                        // if one is set.
                        requestConfigFor(ConfigManager.this, buildDefaultConfig(ConfigManager.this));
                        if (getListener(ConfigManager.this) != null) {
                            getListener(ConfigManager.this).onConfigLoaded(getConfigOf(ConfigManager.this));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the flag is cleared whether or not parsing
                // throws, and the next fetchConfig can request again.
                setRequesting(ConfigManager.this, false);
            }
        });
    }

    /**
     * Each field is read through a SettingsReader call given the matching value of defaultConfig.
     * The builder's instance is returned, so every call yields a fresh config.
     */
    private AuthConfig buildConfigFromDefault() {
        AuthConfig.Builder builder = new AuthConfig.Builder();

        builder.setApiKey(SettingsReader.getStringSettingOrDefault(defaultConfig.getApiKey()));
        builder.setToken(SettingsReader.getCachedString(defaultConfig.getToken()));
        builder.setApiSecret(SettingsReader.getStringSettingOrDefault(defaultConfig.getApiSecret()));
        builder.setDomain(SettingsReader.getStringSetting(defaultConfig.getDomain()));

        builder.setSslEnabled(SettingsReader.isValueMatch(defaultConfig.isSslEnabled()));
        builder.setAutoRetry(SettingsReader.isValueMatchAlt(defaultConfig.isAutoRetry()));
        builder.setDebug(SettingsReader.containsFlagAlt(defaultConfig.isDebug()));
        builder.setLogEnabled(SettingsReader.containsFlag(defaultConfig.isLogEnabled()));
        builder.setCacheEnabled(SettingsReader.isAnyValueMatch(defaultConfig.isCacheEnabled()));
        builder.setFallbackEnabled(SettingsReader.isValueMatchSecond(defaultConfig.isFallbackEnabled()));

        builder.setRetryCount(SettingsReader.getIntSetting(defaultConfig.getRetryCount()));
        builder.setLogLevel(SettingsReader.getIntSettingOrDefault(defaultConfig.getLogLevel()));

        return builder.build();
    }

    public AuthConfig getDefaultConfig() {
        return defaultConfig;
    }

    public void fetchConfig(SsoPrefs prefs) {
        // When isExpired is false, nothing is queued and the current config stays as it is.
        if (SettingsReader.isExpired()) {
            TaskRunner.execute(new TaskRunner.SafeTask() {
                @Override
                public void runTask() {
                    AuthLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    requestConfigFrom(ConfigManager.this, prefs);
                }
            });
        }
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public AuthConfig getConfig() {
        return config;
    }

    public interface ConfigListener {
        void onConfigLoaded(AuthConfig config);
    }

    /**
     * Clears every entry in the editor's file and commits. The in-memory config and defaultConfig
     * are not touched.
     */
    public void clearStoredConfig() {
        PrefsStore.Editor editor = PrefsStore.editFile(StringDecoder.decode(""));
        editor.clear();
        editor.commit2();
    }
}
