/*
 * Mutable holder for one credential set: an STS token, a business token, an access key id and
 * secret, and one shared expiry time. TokenManager fills it through JSONUtils or the updater, and
 * checks validity from these fields. SmsAuthHelper reads the values for the native call and for
 * its report.
 */
package com.pellalix.prd.sms.auth;

import com.pellalix.tools.core.annotations.AuthInterface;

import app.crypto.StringDecoder;

@AuthInterface
public class Tokens {

    public String accessKeyId;

    public String accessKeySecret;

    public String bizToken;

    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis. The STS and business
     * tokens share this single expiry.
     */
    public long expiredTimeMills;

    /**
     * Not part of any validity check; fetchTokens sets it, and the send report records it.
     */
    public boolean isFromCache;

    public String stsToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBizToken() {
        return bizToken;
    }

    public long getExpiredTimeMills() {
        return expiredTimeMills;
    }

    public String getStsToken() {
        return stsToken;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setExpiredTimeMills(long expiredTimeMills) {
        this.expiredTimeMills = expiredTimeMills;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public void setStsToken(String stsToken) {
        this.stsToken = stsToken;
    }

    @Override
    public String toString() {
        // Joins decoded labels with every field value; each string value is followed by a quote
        // character, and the result ends with a closing brace.
        return StringDecoder.decode("") +
                isFromCache +
                StringDecoder.decode("") +
                stsToken + '\'' +
                StringDecoder.decode("") +
                accessKeyId + '\'' +
                StringDecoder.decode("") +
                accessKeySecret + '\'' +
                StringDecoder.decode("") +
                bizToken + '\'' +
                StringDecoder.decode("") +
                expiredTimeMills +
                '}';
    }
}
