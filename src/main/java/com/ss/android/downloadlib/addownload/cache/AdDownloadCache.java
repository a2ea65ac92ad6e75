/*
 * Keeps process-wide, in-memory lookups for download tasks and the ads behind them, held in
 * concurrent maps keyed by id. Three maps hold the model, event config and controller for each
 * download id, and buildAdBundle joins them into one DownloadTaskInfo, filling in defaults when
 * the config or controller is missing. A fourth map holds AdInfo records by ad id. Adds and
 * removals there are also passed to AdInfoStore, and restoreCache reloads that map from the store
 * once, on a background task. Lookups by package name, URL or downloader task id scan every cached
 * ad and return the first match, so iteration order decides which of several matches wins.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class AdDownloadCache {

    /**
     * Set once the persisted ads have been loaded. It is volatile so that the unlocked first check
     * in restoreCache sees a write made under the lock on another thread.
     */
    private volatile boolean initialized = false;
    /**
     * Download model for each download id. The model, event config and controller maps share this
     * key, and removeAllById clears all three together.
     */
    private final ConcurrentHashMap<Long, DownloadModel> modelMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadController> controllerMap = new ConcurrentHashMap<>();
    /**
     * AdInfo records keyed by ad id, not by download id.
     */
    private final ConcurrentHashMap<Long, AdInfo> adModelMap = new ConcurrentHashMap<>();


    /**
     * Stores the model under its own id and copies that id and the package name into its deep
     * link, if it has one. A null model is ignored, and a model whose id is already present
     * replaces the old entry.
     */
    public void putModel(DownloadModel model) {
        if (model != null) {
            modelMap.put(model.getId(), model);
            if (model.getDeepLink() != null) {
                model.getDeepLink().setId(model.getId());
                model.getDeepLink().setPackageName(model.getPackageName());
            }
        }
    }

    /**
     * A null config is skipped, so any earlier entry for the id is kept rather than cleared.
     */
    public void putEventConfig(long downloadId, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigMap.put(downloadId, eventConfig);
        }
    }

    /**
     * A null controller is skipped in the same way, leaving any earlier controller for the id in
     * place.
     */
    public void putController(long downloadId, DownloadController controller) {
        if (controller != null) {
            controllerMap.put(downloadId, controller);
        }
    }

    /**
     * Synchronized with removeAdModels, so an add and its store write cannot interleave with a
     * removal. The ad replaces any cached ad with the same ad id and is also saved through
     * AdInfoStore.
     */
    public synchronized void addAdModel(AdInfo adModel) {
        if (adModel == null) {
            return;
        }
        adModelMap.put(adModel.getAdId(), adModel);
        AdInfoStore.getInstance().saveAd(adModel);
    }

    /**
     * Compares the tag with each ad's package name. Returns null for an empty tag or when nothing
     * matches.
     */
    public AdInfo getAdModelByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        for (AdInfo adModel : adModelMap.values()) {
            if (adModel != null) {
                if (tag.equals(adModel.getPackageName())) {
                    return adModel;
                }
            }
        }
        return null;
    }

    public AdInfo getAdModelById(long id) {
        return adModelMap.get(id);
    }

    public AdInfo getAdModelByUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        for (AdInfo adModel : adModelMap.values()) {
            if (adModel != null) {
                if (downloadUrl.equals(adModel.getDownloadUrl())) {
                    return adModel;
                }
            }
        }
        return null;
    }

    /**
     * Sets the package name on every cached AdDownloadModel whose URL equals downloadUrl. Other
     * DownloadModel types are left unchanged, and an empty argument makes this a no-op.
     */
    public void updatePackageName(String downloadUrl, String packageName) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
            return;
        }
        for (DownloadModel model : modelMap.values()) {
            if (model instanceof AdDownloadModel && TextUtils.equals(model.getDownloadUrl(), downloadUrl)) {
                ((AdDownloadModel) model).setPackageName(packageName);
            }
        }
    }

    /**
     * Resolves the ad for a downloader task in three passes of decreasing precision. The first
     * compares the task id with each ad's extra flag, the second uses an ad id read from the
     * task's extra JSON, and the third compares download URLs. The first pass that finds a match
     * returns.
     */
    public AdInfo findAdModel(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        //第一步通过下载器下载任务的id判断
        for (AdInfo adModel : adModelMap.values()) {
            if (adModel != null) {
                if (adModel.getExtraFlag() == downloadInfo.getId()) {
                    return adModel;
                }
            }
        }
        //第二步，根据下载任务中的extra字段判断
        if (!TextUtils.isEmpty(downloadInfo.getExtra())) {
            try {
                JSONObject jsonObject = new JSONObject(downloadInfo.getExtra());
                // A zero result here skips the id pass entirely. A nonzero id with no cached match
                // is reported as a warning, and matching then falls through to the URL pass.
                long adId = PackageUtils2.getLongFromJson(jsonObject, StringDecoder.decode(""));
                if (adId != 0) {
                    for (AdInfo adModel : adModelMap.values()) {
                        if (adModel != null) {
                            if (adModel.getAdId() == adId) {
                                return adModel;
                            }
                        }
                    }
                    ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
                }

            } catch (Exception e) {
                // Malformed extra JSON is only printed, and matching continues by URL.
                e.printStackTrace();
            }
        }
        //第三步，最后根据下载链接来进行匹配
        for (AdInfo adModel : adModelMap.values()) {
            if (adModel != null) {
                // TextUtils.equals treats two nulls as equal, so a task with no URL can match an
                // ad with no download URL.
                if (TextUtils.equals(adModel.getDownloadUrl(), downloadInfo.getUrl())) {
                    return adModel;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same test as the first pass of findAdModel, without the extra-JSON and URL
     * fallbacks.
     */
    public AdInfo findAdModelByDownloadId(int downloadId) {
        for (AdInfo adModel : adModelMap.values()) {
            if (adModel != null) {
                if (adModel.getExtraFlag() == downloadId) {
                    return adModel;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new, never-null map of the ads sharing downloadUrl, keyed by ad id, after setting
     * packageName on each of those cached ads. An empty argument yields an empty map and changes
     * nothing.
     */
    @NonNull
    public Map<Long, AdInfo> bindAdModels(String downloadUrl, String packageName) {
        Map<Long, AdInfo> adModels = new HashMap<>();
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
            return adModels;
        }
        for (AdInfo adModel : adModelMap.values()) {
            if (adModel != null) {
                if (TextUtils.equals(adModel.getDownloadUrl(), downloadUrl)) {
                    adModel.setPackageName(packageName);
                    adModels.put(adModel.getAdId(), adModel);
                }
            }
        }
        return adModels;
    }

    /**
     * Removes each id from memory, then deletes the same ids from the store in a single call,
     * passed as decimal strings (for example, 42L becomes "42"). A null list throws before
     * anything is removed.
     */
    public synchronized void removeAdModels(List<Long> removeList) {
        List<String> strings = new ArrayList<>();
        for (long adId : removeList) {
            strings.add(String.valueOf(adId));
            adModelMap.remove(adId);
        }
        AdInfoStore.getInstance().removeAds(strings);
    }

    /**
     * Assembles the per-download objects for the id. The model may be null, but the event config
     * and controller fall back to fresh defaults, which are not stored back into the maps.
     */
    @NonNull
    public DownloadTaskInfo buildAdBundle(long id) {
        DownloadTaskInfo adTaskInfo = new DownloadTaskInfo();
        adTaskInfo.id = id;
        adTaskInfo.model = getDownloadModel(id);
        adTaskInfo.eventConfig = getEventConfig(id);
        if (adTaskInfo.eventConfig == null) {
            adTaskInfo.eventConfig = new DefaultDownloadEventConfig();
        }
        adTaskInfo.controller = getDownloadController(id);
        if (adTaskInfo.controller == null) {
            adTaskInfo.controller = new DefaultDownloadController();
        }
        return adTaskInfo;
    }

    public void removeAllById(long downloadID) {
        modelMap.remove(downloadID);
        eventConfigMap.remove(downloadID);
        controllerMap.remove(downloadID);
    }


    public DownloadModel getDownloadModel(long downloadID) {
        return modelMap.get(downloadID);
    }

    public DownloadEventConfig getEventConfig(long downloadID) {
        return eventConfigMap.get(downloadID);
    }

    public DownloadController getDownloadController(long downloadID) {
        return controllerMap.get(downloadID);
    }


    /**
     * Private, so instances come only through SingletonHolder.
     */
    private AdDownloadCache() {

    }



    public static AdDownloadCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call.
         */
        private static AdDownloadCache INSTANCE = new AdDownloadCache();

        public static AdDownloadCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs the load on TaskExecutor, so lookups made before the task finishes see only ads added
     * since startup. The double check of initialized under the class lock makes the load happen at
     * most once, however often this is called.
     */
    public void restoreCache() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    synchronized (AdDownloadCache.class) {
                        if (!initialized) {
                            // Loaded entries overwrite any in-memory ad that has the same ad id.
                            adModelMap.putAll(AdInfoStore.getInstance().loadAll());
                            initialized = true;
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter the cache directly
     * without going through AdInfoStore.
     */
    public ConcurrentHashMap<Long, AdInfo> getAdModels() {
        return adModelMap;
    }
}
