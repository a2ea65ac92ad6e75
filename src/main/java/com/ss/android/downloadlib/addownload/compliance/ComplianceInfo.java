/*
 * ComplianceInfo holds a parsed compliance response: top-level flags, counters and strings, a
 * nested PrivacyInfo (app details plus a permission list) and a nested ExtraInfo (level and
 * message). fromJson builds an instance from a JSON string, using parsePrivacyInfo, parseExtraInfo
 * and parsePermissions for the nested parts. toJson writes it back out through privacyInfoToJson,
 * extraInfoToJson and permissionsToJson, and toString delegates to toJson. Parse and write errors
 * go to ErrorReporter instead of being thrown, so callers always get an object or a string back,
 * even if only partly filled.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceInfo {

    /**
     * Set by fromJson to a non-null ExtraInfo even when the nested JSON object is absent.
     */
    private ExtraInfo extra;

    /**
     * Set by fromJson to a non-null PrivacyInfo even when the nested JSON object is absent.
     * privacyInfoToJson still guards against null for instances built by hand.
     */
    private PrivacyInfo info;

    private String vendor;

    private String title;

    private String versionName;

    private String appName;

    private String privacyUrl;

    /**
     * fromJson sets this true only when the source int is exactly 1. For example, 1 gives true,
     * while 0, 2 or a missing key give false. toJson writes it back as 1 or 0.
     */
    private boolean enabled;

    private int maxCount;

    private int timeout;

    /**
     * Defaults to 15, the same fallback fromJson uses when the key is missing. An instance that
     * failed to parse therefore still reports 15.
     */
    private int limit = 15;

    private int interval;

    /**
     * ComplianceSender.parseResponse treats 0 as success and any other value as a rejection.
     */
    private int status;

    /**
     * fromJson reads it with optLong and a fallback of 0, so a missing key gives 0.
     */
    private long timestamp;

    /**
     * ComplianceSender passes this value to its callback's onResult only when it is non-empty.
     */
    private String referer;

    /**
     * Builds one JSON object per PermissionItem, holding its name and description. A null or empty
     * permission list gives an empty array rather than null. The raw List returned by
     * getPermissions is cast to PermissionItem elements.
     */
    private static JSONArray permissionsToJson(PrivacyInfo privacyInfo) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        List permissions = PrivacyInfo.getPermissions(privacyInfo);
        if (permissions != null && permissions.size() > 0) {
            // With putOpt, a null name or description is left out of that item's object, not
            // written as JSON null.
            for (PrivacyInfo.PermissionItem next : (List<PrivacyInfo.PermissionItem>) permissions) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.PermissionItem.getName(next));
                jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.PermissionItem.getDescription(next));
                jSONArray.put(jSONObject);
            }
        }
        return jSONArray;
    }

    /**
     * A null PrivacyInfo gives an empty object. Otherwise every field except functionUrl is
     * written. Because putOpt skips null values, unset strings are omitted, while fileSize and
     * updateTime always appear (0 when unset).
     */
    private static JSONObject privacyInfoToJson(PrivacyInfo privacyInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (privacyInfo != null) {
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getAppName(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getCompany(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getFileSize(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getUpdateTime(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getAppDescription(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getAppVersion(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getPrivacyPolicy(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getVersionName(privacyInfo));
            // The permission array is always added, even when empty, because permissionsToJson
            // never returns null.
            JSONArray permissionArray = permissionsToJson(privacyInfo);
            jSONObject.putOpt(StringDecoder.decode(""), permissionArray);
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getPermissionUrl(privacyInfo));
            jSONObject.putOpt(StringDecoder.decode(""), PrivacyInfo.getDeveloper(privacyInfo));
        }
        return jSONObject;
    }

    public int getStatus() {
        return this.status;
    }

    public String getReferer() {
        return this.referer;
    }

    public void setReferer(String str) {
        this.referer = str;
    }

    /**
     * Parses the string into a new instance and returns it whatever happens. If the JSON text is
     * malformed, the constructor throws before any setter runs, so the result keeps its defaults
     * (limit 15, other numbers 0, objects null). If an exception occurs midway, setters that
     * already ran keep their values. optString gives "" for missing keys, so parsed strings are
     * empty rather than null.
     */
    public static ComplianceInfo fromJson(String str) {
        ComplianceInfo complianceInfo = new ComplianceInfo();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Both nested parsers catch their own exceptions and always return non-null objects. A
            // broken nested section therefore does not stop the top-level fields from being read.
            PrivacyInfo privacyInfo = parsePrivacyInfo(jSONObject);
            ExtraInfo extraInfo = parseExtraInfo(jSONObject);
            complianceInfo.setInfo(privacyInfo);
            complianceInfo.setExtra(extraInfo);
            boolean enabled = false;
            if (jSONObject.optInt(StringDecoder.decode(""), 0) == 1) {
                enabled = true;
            }
            complianceInfo.setEnabled(enabled);
            // optInt without a fallback gives 0 for a missing or non-numeric value. The same holds
            // for timeout, interval and status below.
            complianceInfo.setMaxCount(jSONObject.optInt(StringDecoder.decode("")));
            complianceInfo.setTimeout(jSONObject.optInt(StringDecoder.decode("")));
            // Falls back to 15 rather than 0, matching the field initialiser.
            complianceInfo.setLimit(jSONObject.optInt(StringDecoder.decode(""), 15));
            complianceInfo.setInterval(jSONObject.optInt(StringDecoder.decode("")));
            complianceInfo.setVendor(jSONObject.optString(StringDecoder.decode("")));
            complianceInfo.setTitle(jSONObject.optString(StringDecoder.decode("")));
            complianceInfo.setStatus(jSONObject.optInt(StringDecoder.decode("")));
            complianceInfo.setVersionName(jSONObject.optString(StringDecoder.decode("")));
            complianceInfo.setTimestamp(jSONObject.optLong(StringDecoder.decode(""), 0L));
            complianceInfo.setAppName(jSONObject.optString(StringDecoder.decode("")));
            complianceInfo.setPrivacyUrl(jSONObject.optString(StringDecoder.decode("")));
            complianceInfo.setReferer(jSONObject.optString(StringDecoder.decode("")));
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
        return complianceInfo;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setInterval(int i) {
        this.interval = i;
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public void setInfo(PrivacyInfo privacyInfo) {
        this.info = privacyInfo;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setMaxCount(int i) {
        this.maxCount = i;
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }

    public void setVendor(String str) {
        this.vendor = str;
    }

    public void setExtra(ExtraInfo extraInfo) {
        this.extra = extraInfo;
    }

    /**
     * A null ExtraInfo gives an empty object. If only a level was parsed, the message stays null
     * and putOpt leaves it out.
     */
    private static JSONObject extraInfoToJson(ExtraInfo extraInfo) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (extraInfo != null) {
            jSONObject.putOpt(StringDecoder.decode(""), ExtraInfo.getLevel(extraInfo));
            jSONObject.putOpt(StringDecoder.decode(""), ExtraInfo.getMessage(extraInfo));
        }
        return jSONObject;
    }

    public void setPrivacyUrl(String str) {
        this.privacyUrl = str;
    }

    public void setTimeout(int i) {
        this.timeout = i;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    @Override
    public String toString() {
        return toJson(this);
    }

    /**
     * The argument must be non-null. Only JSONException is caught, so a null instance throws
     * NullPointerException to the caller. After a caught JSONException, the entries written so far
     * are still returned.
     */
    public static String toJson(ComplianceInfo complianceInfo) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.enabled ? 1 : 0);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.maxCount);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.timeout);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.limit);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.interval);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.vendor);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.title);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.status);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.versionName);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.timestamp);
            // The nested objects are written even when empty, so the output always has both keys.
            jSONObject.putOpt(StringDecoder.decode(""), privacyInfoToJson(complianceInfo.info));
            jSONObject.putOpt(StringDecoder.decode(""), extraInfoToJson(complianceInfo.extra));
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.appName);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.privacyUrl);
            jSONObject.putOpt(StringDecoder.decode(""), complianceInfo.referer);
        } catch (JSONException e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
        return jSONObject.toString();
    }

    /**
     * When the nested object is missing, the result keeps level 0 and a null message. Exceptions
     * are reported and the partly filled object is returned.
     */
    private static ExtraInfo parseExtraInfo(JSONObject jSONObject) {
        ExtraInfo extraInfo = new ExtraInfo();
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
            if (optJSONObject != null) {
                extraInfo.setLevel(optJSONObject.optInt(StringDecoder.decode("")));
                extraInfo.setMessage(optJSONObject.optString(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
        return extraInfo;
    }

    /**
     * When the nested object is missing, every field keeps its Java default and permissions stays
     * null. Note that functionUrl is read here, but privacyInfoToJson does not write it back.
     */
    private static PrivacyInfo parsePrivacyInfo(JSONObject jSONObject) {
        PrivacyInfo privacyInfo = new PrivacyInfo();
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
            if (optJSONObject != null) {
                privacyInfo.setAppName(optJSONObject.optString(StringDecoder.decode("")));
                privacyInfo.setCompany(optJSONObject.optString(StringDecoder.decode("")));
                // The two long fields are read through PackageUtils2.getLongFromJson rather than
                // optLong.
                privacyInfo.setFileSize(PackageUtils2.getLongFromJson(optJSONObject, StringDecoder.decode("")));
                privacyInfo.setUpdateTime(PackageUtils2.getLongFromJson(optJSONObject, StringDecoder.decode("")));
                privacyInfo.setAppDescription(optJSONObject.optString(StringDecoder.decode("")));
                privacyInfo.setFunctionUrl(optJSONObject.optString(StringDecoder.decode("")));
                JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecoder.decode(""));
                // The permission list is set only when the array is present. Otherwise it stays
                // null, which permissionsToJson turns into an empty array.
                if (optJSONArray != null) {
                    ArrayList<PrivacyInfo.PermissionItem> arrayList = new ArrayList<>();
                    parsePermissions(optJSONArray, arrayList);
                    privacyInfo.setPermissions(arrayList);
                }
                privacyInfo.setPermissionUrl(optJSONObject.optString(StringDecoder.decode("")));
                privacyInfo.setAppVersion(optJSONObject.optString(StringDecoder.decode("")));
                privacyInfo.setPrivacyPolicy(optJSONObject.optString(StringDecoder.decode("")));
                privacyInfo.setVersionName(optJSONObject.optString(StringDecoder.decode("")));
                privacyInfo.setDeveloper(optJSONObject.optString(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
        return privacyInfo;
    }

    /**
     * Appends one PermissionItem for each element that is a JSON object and skips every other
     * element. For example, [{...}, "x", {...}] adds two items. A null array or list does nothing.
     */
    private static void parsePermissions(JSONArray jSONArray, List<PrivacyInfo.PermissionItem> list) {
        if (jSONArray != null && list != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    PrivacyInfo.PermissionItem item = new PrivacyInfo.PermissionItem();
                    item.setName(optJSONObject.optString(StringDecoder.decode("")));
                    item.setDescription(optJSONObject.optString(StringDecoder.decode("")));
                    list.add(item);
                }
            }
        }
    }

    /**
     * App details and a permission list for the privacy section. Its static getters take the
     * instance as an argument and dereference it, so the argument must be non-null.
     */
    public static class PrivacyInfo {

        private String appName;

        private String company;

        private long fileSize;

        private long updateTime;

        private String appVersion;

        private String developer;

        private String privacyPolicy;

        private String versionName;

        private String permissionUrl;

        private String appDescription;

        private String functionUrl;

        private List<PermissionItem> permissions;

        public void setAppName(String str) {
            this.appName = str;
        }

        public void setPermissions(List<PermissionItem> list) {
            this.permissions = list;
        }

        public void setFunctionUrl(String str) {
            this.functionUrl = str;
        }

        public void setDeveloper(String str) {
            this.developer = str;
        }

        public void setAppVersion(String str) {
            this.appVersion = str;
        }

        public void setVersionName(String str) {
            this.versionName = str;
        }

        public void setCompany(String str) {
            this.company = str;
        }

        public void setPrivacyPolicy(String str) {
            this.privacyPolicy = str;
        }

        public void setAppDescription(String str) {
            this.appDescription = str;
        }

        public void setPermissionUrl(String str) {
            this.permissionUrl = str;
        }

        public void setUpdateTime(long j) {
            this.updateTime = j;
        }

        public void setFileSize(long j) {
            this.fileSize = j;
        }

        public static String getAppName(PrivacyInfo privacyInfo) {
            return privacyInfo.appName;
        }

        /**
         * Returns the list itself, which stays null when the source JSON had no permission array.
         */
        public static List getPermissions(PrivacyInfo privacyInfo) {
            return privacyInfo.permissions;
        }

        public static String getAppDescription(PrivacyInfo privacyInfo) {
            return privacyInfo.appDescription;
        }

        public static String getAppVersion(PrivacyInfo privacyInfo) {
            return privacyInfo.appVersion;
        }

        public static String getVersionName(PrivacyInfo privacyInfo) {
            return privacyInfo.versionName;
        }

        public static long getFileSize(PrivacyInfo privacyInfo) {
            return privacyInfo.fileSize;
        }

        public static long getUpdateTime(PrivacyInfo privacyInfo) {
            return privacyInfo.updateTime;
        }

        public static String getPermissionUrl(PrivacyInfo privacyInfo) {
            return privacyInfo.permissionUrl;
        }

        public static String getPrivacyPolicy(PrivacyInfo privacyInfo) {
            return privacyInfo.privacyPolicy;
        }

        public static String getDeveloper(PrivacyInfo privacyInfo) {
            return privacyInfo.developer;
        }

        public static String getCompany(PrivacyInfo privacyInfo) {
            return privacyInfo.company;
        }

        /**
         * One permission entry. The static getters dereference their argument directly, so a null
         * item throws.
         */
        public static class PermissionItem {

            private String name;

            private String description;

            public void setName(String str) {
                this.name = str;
            }

            public void setDescription(String str) {
                this.description = str;
            }

            public static String getName(PermissionItem item) {
                return item.name;
            }

            public static String getDescription(PermissionItem item) {
                return item.description;
            }
        }
    }

    /**
     * Level and message from the extra section. With no source data, level reads as 0 and message
     * as null.
     */
    public static class ExtraInfo {

        private int level;

        private String message;

        public void setLevel(int i) {
            this.level = i;
        }

        public void setMessage(String str) {
            this.message = str;
        }

        public static int getLevel(ExtraInfo extraInfo) {
            return extraInfo.level;
        }

        public static String getMessage(ExtraInfo extraInfo) {
            return extraInfo.message;
        }
    }
}
