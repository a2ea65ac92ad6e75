/*
 * Persists AdInfo objects in a private SharedPreferences file, one string entry per ad, keyed by
 * the decimal ad id and holding the ad's JSON. loadAll reads the whole file at once and builds a
 * fresh id-to-AdInfo map. saveAds and removeAds queue their edits on TaskExecutor and finish with
 * apply, so a loadAll run straight after a save may not see it yet.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.GlobalConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class AdInfoStore {

    private AdInfoStore() {}

    /**
     * Holder idiom: the JVM builds the instance once, thread-safely, when this nested class is
     * first initialized on the first getInstance call.
     */
    public static class InstanceHolder {
        private static AdInfoStore instance = new AdInfoStore();

        public static AdInfoStore getInstance() {
            return instance;
        }
    }

    public static AdInfoStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static route to the private getPreferences, used by the queued Runnables below.
     */
    public static SharedPreferences getPreferencesOf(AdInfoStore adInfoStore) {
        return adInfoStore.getPreferences();
    }

    private SharedPreferences getPreferences() {
        return GlobalConfig.getContext()
                .getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    @NonNull
    public ConcurrentHashMap<Long, AdInfo> loadAll() {
        ConcurrentHashMap<Long, AdInfo> createdAdsMap = new ConcurrentHashMap<>();
        // Each call builds a new map, so callers never share or mutate the stored state through
        // it.
        Map<String, ?> tempMap = getPreferences().getAll();
        if (tempMap == null) {
            return createdAdsMap;
        }
        for (Map.Entry<String, ?> entry : tempMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // A key that is not a long or a value that is not JSON throws here; the error is
            // logged and only that entry is skipped. Ids of zero or below are dropped.
            try {
                long adId = Long.valueOf(entry.getKey());
                AdInfo adInfo = AdInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (adId > 0 && adInfo != null) {
                    createdAdsMap.put(adId, adInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return createdAdsMap;
    }

    public void saveAd(AdInfo adInfo) {
        List<AdInfo> list = new ArrayList<>();
        list.add(adInfo);
        saveAds(list);
    }

    public synchronized void saveAds(final Collection<AdInfo> adInfos) {
        if (adInfos == null || adInfos.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPreferencesOf(AdInfoStore.this).edit();
                for (AdInfo adInfo : adInfos) {
                    // Null entries and id 0 are skipped. A negative id is still written, though
                    // loadAll ignores it on reading.
                    if (adInfo == null || adInfo.getAdId() == 0) {
                        continue;
                    }
                    editor.putString(String.valueOf(adInfo.getAdId()), adInfo.toJson().toString());
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Ids must be the decimal key strings that saveAds writes; removing a key that is not present
     * has no effect.
     */
    public void removeAds(final List<String> adIds) {
        if (adIds == null || adIds.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPreferencesOf(AdInfoStore.this).edit();
                for (String id : adIds) {
                    editor.remove(id);
                }
                editor.apply();
            }
        }, true);
    }
}
