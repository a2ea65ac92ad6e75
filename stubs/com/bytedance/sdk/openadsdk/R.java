package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK's resource ids: the SDK's pages use the layouts this app ships. */
public final class R {
    public static final class layout {
        public static final int ttdownloader_activity_app_detail_info = com.dornera.toolbox.R.layout.ttdownloader_activity_app_detail_info;
        public static final int ttdownloader_activity_app_privacy_policy = com.dornera.toolbox.R.layout.ttdownloader_activity_app_privacy_policy;
        public static final int ttdownloader_dialog_appinfo = com.dornera.toolbox.R.layout.ttdownloader_dialog_appinfo;
    }

    public static final class drawable {
        public static final int ttdownloader_bg_transparent = com.dornera.toolbox.R.drawable.ttdownloader_bg_transparent;
    }

    public static final class id {
        public static final int iv_detail_back = com.dornera.toolbox.R.id.iv_detail_back;
        public static final int tv_empty = com.dornera.toolbox.R.id.tv_empty;
        public static final int permission_list = com.dornera.toolbox.R.id.permission_list;
        public static final int ll_download = com.dornera.toolbox.R.id.ll_download;
        public static final int iv_privacy_back = com.dornera.toolbox.R.id.iv_privacy_back;
        public static final int privacy_webview = com.dornera.toolbox.R.id.privacy_webview;
        public static final int tv_app_name = com.dornera.toolbox.R.id.tv_app_name;
        public static final int tv_app_version = com.dornera.toolbox.R.id.tv_app_version;
        public static final int tv_app_developer = com.dornera.toolbox.R.id.tv_app_developer;
        public static final int tv_app_detail = com.dornera.toolbox.R.id.tv_app_detail;
        public static final int tv_app_privacy = com.dornera.toolbox.R.id.tv_app_privacy;
        public static final int tv_give_up = com.dornera.toolbox.R.id.tv_give_up;
        public static final int iv_app_icon = com.dornera.toolbox.R.id.iv_app_icon;
    }
}
