/*
 * Holds authentication settings: four string fields, six boolean switches and two int values.
 * Because the constructor is private, instances come from the nested Builder. The builder's
 * chained setters forward to static setters, each of which writes one field on a given instance
 * and returns the value written. Getters read the fields back, and clone and copy both give a
 * field-by-field duplicate made by Object.clone.
 */
package com.mobile.auth.config;

import app.crypto.StringDecoder;

public class AuthConfig implements Cloneable {

    /**
     * String fields start from StringDecoder.decode and booleans start false. A config built with
     * no setter calls keeps these defaults, and ConfigManager uses exactly such a config as its
     * default.
     */
    private String apiKey = StringDecoder.decode("");
    private String apiSecret = StringDecoder.decode("");
    private String token = StringDecoder.decode("");
    private String domain = StringDecoder.decode("");
    private boolean debug = false;
    private boolean logEnabled = false;
    private boolean cacheEnabled = false;
    private boolean sslEnabled = false;
    private boolean autoRetry = false;
    private boolean fallbackEnabled = false;
    /**
     * Stays 3 unless setRetryCount overrides it. No range check is made, so zero or negative
     * counts are stored as given.
     */
    private int retryCount = 3;
    private int logLevel = 1;

    /**
     * Private, so code outside AuthConfig, including ConfigManager, gets instances only through
     * the nested Builder.
     */
    private AuthConfig() {

    }
    /**
     * Each static setter takes the target instance first and returns its argument unchanged, so a
     * caller can assign and reuse the value in one expression. A null config throws
     * NullPointerException.
     */
    public static int setRetryCount(AuthConfig config, int count) {
        config.retryCount = count;
        return count;
    }
    public static String setApiKey(AuthConfig config, String apiKey) {
        config.apiKey = apiKey;
        return apiKey;
    }
    public static boolean setDebug(AuthConfig config, boolean debug) {
        config.debug = debug;
        return debug;
    }
    public static int setLogLevel(AuthConfig config, int level) {
        config.logLevel = level;
        return level;
    }
    public static String setApiSecret(AuthConfig config, String secret) {
        config.apiSecret = secret;
        return secret;
    }
    public static boolean setLogEnabled(AuthConfig config, boolean enabled) {
        config.logEnabled = enabled;
        return enabled;
    }
    public static String setToken(AuthConfig config, String token) {
        config.token = token;
        return token;
    }
    public static boolean setCacheEnabled(AuthConfig config, boolean enabled) {
        config.cacheEnabled = enabled;
        return enabled;
    }
    public static String setDomain(AuthConfig config, String domain) {
        config.domain = domain;
        return domain;
    }
    public static boolean setSslEnabled(AuthConfig config, boolean enabled) {
        config.sslEnabled = enabled;
        return enabled;
    }
    public static boolean setAutoRetry(AuthConfig config, boolean enabled) {
        config.autoRetry = enabled;
        return enabled;
    }
    public static boolean setFallbackEnabled(AuthConfig config, boolean enabled) {
        config.fallbackEnabled = enabled;
        return enabled;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public String getToken() {
        return token;
    }

    /**
     * Delegates to copy, so clone and copy always return the same kind of duplicate.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getDomain() {
        return domain;
    }
    public boolean isDebug() {
        return debug;
    }
    public boolean isLogEnabled() {
        return logEnabled;
    }
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
    public boolean isSslEnabled() {
        return sslEnabled;
    }
    public boolean isAutoRetry() {
        return autoRetry;
    }
    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }
    public int getRetryCount() {
        return retryCount;
    }
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Object.clone copies every field. They are all primitives or immutable Strings, so later
     * setter calls on the copy leave the source untouched.
     */
    public AuthConfig copy() throws CloneNotSupportedException {
        return (AuthConfig) super.clone();
    }

    /**
     * Wraps one AuthConfig created along with the builder. Each setter writes straight into it and
     * returns the builder for chaining.
     */
    public static class Builder {
        private final AuthConfig config = new AuthConfig();

        public Builder() {

        }
        public Builder setRetryCount(int retryCount) {
            AuthConfig.setRetryCount(config, retryCount);
            return this;
        }
        public Builder setApiKey(String apiKey) {
            AuthConfig.setApiKey(config, apiKey);
            return this;
        }
        public Builder setDebug(boolean debug) {
            AuthConfig.setDebug(config, debug);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setter calls made after build still
         * change the returned config, and repeated build calls return the same object.
         */
        public AuthConfig build() {
            return config;
        }

        public Builder setLogLevel(int logLevel) {
            AuthConfig.setLogLevel(config, logLevel);
            return this;
        }

        public Builder setApiSecret(String apiSecret) {
            AuthConfig.setApiSecret(config, apiSecret);
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            AuthConfig.setLogEnabled(config, logEnabled);
            return this;
        }

        public Builder setToken(String token) {
            AuthConfig.setToken(config, token);
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            AuthConfig.setCacheEnabled(config, cacheEnabled);
            return this;
        }

        public Builder setDomain(String domain) {
            AuthConfig.setDomain(config, domain);
            return this;
        }

        public Builder setSslEnabled(boolean sslEnabled) {
            AuthConfig.setSslEnabled(config, sslEnabled);
            return this;
        }

        public Builder setAutoRetry(boolean autoRetry) {
            AuthConfig.setAutoRetry(config, autoRetry);
            return this;
        }

        public Builder setFallbackEnabled(boolean fallbackEnabled) {
            AuthConfig.setFallbackEnabled(config, fallbackEnabled);
            return this;
        }
    }


}
