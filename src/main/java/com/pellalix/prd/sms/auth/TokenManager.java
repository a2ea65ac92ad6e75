/*
 * Holds the current credentials in memory, backed by an encrypted cache whose name is built from
 * the scene code. The constructor registers a cache handler and posts loadTokens to the shared
 * worker. fetchTokens serves tokens that stay valid for more than 20 seconds, or else asks the
 * updater and saves a valid answer. refreshIfNeeded runs after an updater is set and refreshes
 * early when 10 minutes or less remain. tokens is volatile because several threads replace it.
 */
package com.pellalix.prd.sms.auth;

import android.content.Context;
import android.text.TextUtils;

import com.pellalix.prd.sms.auth.utils.PackageUtils;
import com.pellalix.tools.cache.CacheHandler;
import com.pellalix.tools.cache.CacheManager;
import com.pellalix.tools.cache.SharedPreferenceTemplate;
import com.pellalix.tools.core.CryptUtil;
import com.pellalix.tools.core.ExecutorManager;
import com.pellalix.tools.core.Worker;
import com.pellalix.tools.jsoner.JSONUtils;

import java.util.UUID;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {

    /**
     * The random suffix gives each instance its own handler, so release unregisters only this one.
     */
    public String cacheId = null;

    public CacheHandler cacheHandler;
    public Context context;

    public Worker worker;

    public String sceneCode;

    public CacheManager cacheManager;

    /**
     * Starts as an empty instance so loadTokens can fill it in place. It is later replaced
     * wholesale and may become null after an update that returns null.
     */
    public volatile Tokens tokens = new Tokens();

    public TokenUpdater updater = null;

    public TokenManager(Context context, String sceneCode, String coreWorkerThreadId) {
        worker = null;
        this.context = context.getApplicationContext();
        this.sceneCode = sceneCode;
        cacheManager = CacheManager.getInstance(this.context);
        cacheId = StringDecoder.decode("") + UUID.randomUUID().toString();
        cacheHandler = cacheManager.registerCacheHandler(cacheId,
                new SharedPreferenceTemplate(1, false, StringDecoder.decode(""), StringDecoder.decode("") + this.sceneCode));
        worker = ExecutorManager.getInstance().getWorker(coreWorkerThreadId);
        if (worker == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Loading is asynchronous; until it runs, tokens is the empty instance and fails every
        // validity check.
        worker.post(this::loadTokens);
    }

    public void release() {
        cacheManager.unRegisterCacheHandler(cacheId);
    }

    public void setUpdater(TokenUpdater updater) {
        this.updater = updater;
        worker.post(this::refreshIfNeeded);
    }

    /**
     * Synchronized so that concurrent sends do not call the updater at the same time. Example:
     * tokens that expire in 15000 ms fail the 20000 ms buffer, so the updater is asked.
     */
    public synchronized Tokens fetchTokens() {
        TokenUpdater currentUpdater = this.updater;
        if (isFullyValid(20000)) {
            tokens.setFromCache(true);
            return tokens;
        } else if (currentUpdater != null) {
            Tokens newTokens = currentUpdater.updateToken();
            // Assigned even when null or invalid, so a failed update discards the previous
            // in-memory tokens until the next update.
            tokens = newTokens;
            if (newTokens != null) {
                newTokens.setFromCache(false);
                // Checks the just-assigned field, so only credentials that are complete and valid
                // for more than 20 seconds are persisted.
                if (isFullyValid(20000)) {
                    saveTokens(tokens);
                    return tokens;
                }
            }
        }
        return null;
    }

    /**
     * Needs non-empty STS and business tokens with an expiry strictly more than bufferMills ahead,
     * plus a non-empty key id and secret. An expiry of now+20000 with a buffer of 20000 gives a
     * gap of 20000, and 20000 <= 20000 makes it invalid.
     */
    public boolean isFullyValid(long bufferMills) {
        boolean z = false;
        if (tokens == null) {
            return false;
        }
        boolean isStsTokenValid = (TextUtils.isEmpty(tokens.getStsToken()) || (tokens.getExpiredTimeMills() - System.currentTimeMillis()) <= bufferMills) ? false : true;
        boolean isBizTokenValid = (TextUtils.isEmpty(tokens.getBizToken()) || (tokens.getExpiredTimeMills() - System.currentTimeMillis()) <= bufferMills) ? false : true;
        if (isStsTokenValid && isBizTokenValid && !TextUtils.isEmpty(tokens.getAccessKeyId()) &&
                !TextUtils.isEmpty(tokens.getAccessKeySecret())) {
            z = true;
        }
        return z;
    }

    public synchronized Tokens getValidTokens() {
        return isTokenValid(20000) ? tokens : null;
    }

    /**
     * Weaker than isFullyValid: only the STS token and the expiry are checked.
     */
    public boolean isTokenValid(long bufferMills) {
        if (tokens == null) {
            return false;
        }
        boolean isStsTokenValid = true;
        return (TextUtils.isEmpty(tokens.getStsToken()) || (tokens.getExpiredTimeMills() - System.currentTimeMillis()) <= bufferMills) ? false : isStsTokenValid;
    }

    public final void refreshIfNeeded() {
        TokenUpdater currentUpdater = this.updater;
        // The 600000 ms buffer refreshes tokens once 10 minutes or less remain; with no updater
        // set, nothing happens.
        if (isFullyValid(600000L) || currentUpdater == null) {
            return;
        }
        tokens = currentUpdater.updateToken();
        if (isFullyValid(20000)) {
            saveTokens(tokens);
        }
    }

    /**
     * Decrypts with a key made from the package name and signature and writes the fields into the
     * existing tokens object. Any failure is only printed, which leaves tokens empty.
     */
    public void loadTokens() {
        String json = cacheHandler.load();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONUtils.fromJson(new JSONObject(CryptUtil.decryptBy3DesAndBase64(json, PackageUtils.getPackageName(context) + PackageUtils.getSign(context))), tokens, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Encrypts with the same package-name-plus-signature key that loadTokens uses to decrypt.
     */
    public void saveTokens(Tokens tokens2) {
        String json = JSONUtils.toJson(tokens2, null).toString();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            cacheHandler.save(CryptUtil.encryptBy3DesAndBase64(json, PackageUtils.getPackageName(context) + PackageUtils.getSign(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // Saving null empties the persisted entry, and the fresh Tokens fails every validity
        // check.
        cacheHandler.save(null);
        tokens = new Tokens();
    }
}
