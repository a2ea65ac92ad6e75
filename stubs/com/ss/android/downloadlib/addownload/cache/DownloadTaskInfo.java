package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadModel2;

import java.util.List;

import org.json.JSONObject;

/** Stand-in for the ad download SDK's bundle of one ad download: model, labels, switches. */
public class DownloadTaskInfo implements AdDownloadModel2 {
    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;

    public DownloadTaskInfo() {
    }

    public DownloadTaskInfo(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    public boolean isValid() {
        return id > 0 && model != null && eventConfig != null && controller != null;
    }

    public boolean isInvalid() {
        return !isValid();
    }

    public long getId() {
        return id;
    }

    public DownloadModel getDownloadModel() {
        return model;
    }

    public String getUrl() {
        return model == null ? null : model.getDownloadUrl();
    }

    public String getTitle() {
        return model == null ? null : model.getName();
    }

    public String getEventTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    @Override
    public long getAdId() {
        return model == null ? 0 : model.getId();
    }

    @Override
    public long getExtraValue() {
        return model == null ? 0 : model.getExtraValue();
    }

    @Override
    public int getExtraFlag() {
        return 0;
    }

    @Override
    public String getLogExtra() {
        return model == null ? null : model.getLogExtra();
    }

    @Override
    public String getPackageName() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public String getDownloadUrl() {
        return getUrl();
    }

    @Override
    public String getOpenUrl() {
        return model == null || model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override
    public String getClickButtonTag() {
        return getEventTag();
    }

    @Override
    public String getRefer() {
        return eventConfig == null ? null : eventConfig.getRefer();
    }

    @Override
    public boolean isAd() {
        return model != null && model.isAd();
    }

    @Override
    public boolean isEnableV3Event() {
        return eventConfig != null && eventConfig.isEnableV3Event();
    }

    @Override
    public boolean isNewActivity() {
        return controller != null && controller.enableNewActivity();
    }

    @Override
    public int getFunnelType() {
        return 1;
    }

    @Override
    public int getSortOrder() {
        return -1;
    }

    @Override
    public JSONObject getExtraJson() {
        return model == null ? null : model.getExtra();
    }

    @Override
    public JSONObject getAdExtraJson() {
        return null;
    }

    @Override
    public JSONObject getExtraConfig() {
        return null;
    }

    @Override
    public JSONObject getExtraPayload() {
        return null;
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public List<String> getExtraTags() {
        return null;
    }

    @Override
    public DownloadModel buildDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getDownloadController() {
        return controller;
    }
}
