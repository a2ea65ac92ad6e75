/*
 * Picks a ConfigManager setup once from a stored marker string, registers itself as that manager's
 * listener, and hands out copies of the current AuthConfig. Because callers get copies, they
 * cannot change the shared one.
 */
package com.mobile.auth.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.crypto.StringDecoder;

import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.PrefsStore;

public class ConfigProvider implements ConfigManager.ConfigListener {

    @SuppressLint("StaticFieldLeak")
    private static ConfigProvider instance = null;
    private AuthConfig config;
    private ConfigManager configManager;
    private Context context;
    private AuthConfig fallbackConfig;

    private ConfigProvider(Context context) {
        this.context = context;
        // loadConfig runs only in the constructor of the single instance, so the context passed to
        // later getInstance calls is ignored.
        loadConfig();
    }

    public static ConfigProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider(context);
                }
            }
        }
        return instance;
    }

    private void loadConfig() {
        String savedToken = PrefsStore.getString3(StringDecoder.decode(""), "");
        // A missing or unmatched marker selects the default config. A marker that is present but
        // does not match also clears the stored config file.
        if (TextUtils.isEmpty(savedToken) || !StringDecoder.decode("").equals(savedToken)) {
            configManager = ConfigManager.getInstance(true);
            config = configManager.getDefaultConfig();

            if (!TextUtils.isEmpty(savedToken)) {
                clearStoredConfig();
            }
        } else {
            configManager = ConfigManager.getInstance(false);
            config = configManager.getConfig();
        }

        configManager.setListener(this);
        // Kept as the value getConfig returns if copying throws.
        fallbackConfig = configManager.getDefaultConfig();
    }

    private void clearStoredConfig() {
        String logTag = StringDecoder.decode("");
        AuthLogger.logDebug(logTag, StringDecoder.decode(""));
        configManager.clearStoredConfig();
    }

    public AuthConfig getConfig() {
        try {
            return config.copy();
        } catch (CloneNotSupportedException e) {
            return fallbackConfig;
        }

    }


    public void fetchConfig(SsoPrefs prefs) {
        configManager.fetchConfig(prefs);
    }

    @Override
    public void onConfigLoaded(AuthConfig config) {
        // Replaces the current config after a successful fetch, so later getConfig calls copy the
        // new one.
        this.config = config;
    }
}
