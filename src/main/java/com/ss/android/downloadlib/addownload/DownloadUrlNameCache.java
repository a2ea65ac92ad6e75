/*
 * Keeps two concurrent maps: nameToUrl, from names or URLs to stored strings, and urlToName, from
 * URLs to file names. Through them a URL can be resolved via another URL with the same file name.
 * putMapping and buildMd5Name fill nameToUrl, extractFileName fills urlToName as a side effect,
 * resolveDownloadUrl reads and extends both, and removeMapping deletes from both.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.StringDecoder;

public class DownloadUrlNameCache {

    private static class SingletonHolder {
        private static DownloadUrlNameCache INSTANCE = new DownloadUrlNameCache();

        public static DownloadUrlNameCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static DownloadUrlNameCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private DownloadUrlNameCache() {

    }

    /**
     * Filled by extractFileName whenever a URL has the matching scheme and suffix, and by
     * resolveDownloadUrl.
     */
    private final ConcurrentHashMap<String, String> urlToName = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> nameToUrl = new ConcurrentHashMap<>();

    /**
     * Removes every nameToUrl entry whose value equals url, together with the urlToName entry
     * under the same key.
     */
    public void removeMapping(String url) {
        Iterator<Map.Entry<String, String>> iter = nameToUrl.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            if (TextUtils.equals(entry.getValue(), url)) {
                iter.remove();
                urlToName.remove(entry.getKey());
            }
        }
    }

    /**
     * The first mapping for a key wins, and an empty key or value is ignored.
     */
    public void putMapping(String toParse, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(toParse)) {
            return;
        }
        if (nameToUrl.containsKey(key)) {
            return;
        }

        nameToUrl.put(key, toParse);
    }

    /**
     * Returns null unless toParse is already a key of nameToUrl. If its file name is known, the
     * first urlToName entry with that name, in map iteration order, supplies the value, which is
     * also stored under toParse. Because extractFileName has just recorded toParse itself, that
     * entry may be toParse's own.
     */
    public String resolveDownloadUrl(String toParse) {
        if (TextUtils.isEmpty(toParse)) {
            return null;
        }
        if (nameToUrl.isEmpty()) {
            return null;
        }
        if (!nameToUrl.containsKey(toParse)) {
            return null;
        }
        String fileName = extractFileName(toParse);
        // ConcurrentHashMap rejects null lookups
        if (fileName != null && urlToName.containsValue(fileName)) {
            Set<Map.Entry<String, String>> entrySet = urlToName.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (TextUtils.equals(entry.getValue(), fileName)) {
                    String key = entry.getKey();
                    String value = nameToUrl.get(key);
                    nameToUrl.put(toParse, value);
                    if (!urlToName.containsKey(toParse)) {
                        urlToName.put(toParse, fileName);
                    }
                    return value;
                }
            }
        }

        return nameToUrl.get(toParse);
    }

    /**
     * Returns the last path segment only when the scheme and suffix match decoded strings, and
     * records it in urlToName. A URI without a path segment, or any other exception, gives null.
     */
    private String extractFileName(String toParse) {
        try {
            Uri oriUri = Uri.parse(toParse);
            String scheme = oriUri.getScheme();
            String fileName = oriUri.getLastPathSegment();
            if (TextUtils.equals(StringDecoder.decode(""), scheme) && fileName.endsWith(StringDecoder.decode(""))) {
                urlToName.put(toParse, fileName);
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the download URL mapped to the MD5 hex of file name plus package name in nameToUrl,
     * overwriting any earlier entry, and returns that hash. It returns null when the URL yields no
     * file name.
     */
    public String buildMd5Name(DownloadModel downloadModel) {
        String downloadUrl = downloadModel.getDownloadUrl();
        String fileName = extractFileName(downloadUrl);
        if (fileName == null) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String pkg = downloadModel.getPackageName();
        String md5OfApk = DownloadUtils.md5Hex(fileName + pkg);
        nameToUrl.put(downloadModel.getDownloadUrl(), md5OfApk);
        return md5OfApk;
    }

}
