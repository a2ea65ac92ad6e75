/*
 * Maps a handler name, compared against decoded constants, to one of the BaseIntentProvider
 * subclasses. createIntentProvider builds a provider for a real download. Depending on the branch,
 * it passes the absolute save path, the target path, stored extra JSON or an apk content URI.
 * canHandle builds the same kinds of provider against the default download path, gates each branch
 * on a DeviceUtils check and asks the provider whether any activity resolves its intent. An
 * unknown name yields null from the first method and false from the second.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.check.DeviceUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class IntentFactory {
    /**
     * 根据 handlerName 创建对应的 IntentProvider，
     * 参数缺失或无法匹配时返回 null
     */
    public static BaseIntentProvider createIntentProvider(Context context, String handlerName, JSONObject json, DownloadInfo info) {

        if (info == null)
            return null;

        if (context == null)
            return null;

        if (json == null)
            return null;

        // Any missing argument, or an empty save path or handler name, returns null before a
        // provider is built.
        String mSavePath = info.getSavePath();

        if (TextUtils.isEmpty(mSavePath) || TextUtils.isEmpty(handlerName))
            return null;

        // The save path is treated as a directory: the last branch appends the file name to reach
        // the apk. The other branches receive this directory's absolute path.
        File mFile = new File(mSavePath);

        DownloadSetting setting = DownloadSetting.obtain(info);

        BaseIntentProvider installIntent = null;

        if (handlerName.equals(StringDecoder.decode(""))) {

            // Uses the download's target file path instead of the save directory.
            installIntent = new TargetPathIntent(context, setting, info.getTargetFilePath());

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new FilePathIntent(context, setting, mFile.getAbsolutePath());

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new ActionIntent(context, setting, mFile.getAbsolutePath());

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new OppoIntent(context, setting, mFile.getAbsolutePath());

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new OppoExtendedIntent(context, setting, mFile.getAbsolutePath());

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            // The extra JSON comes from the download's stored data. When it is empty, no provider
            // is made and null is returned even though the name matched.
            String extraJson = info.getDBJsonString(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(extraJson)) {
                installIntent = new JsonExtraIntent(context, setting, mFile.getAbsolutePath(), extraJson, info.getName());
            }

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new ParamsIntent(context, setting, mFile.getAbsolutePath(), json);

        } else if (handlerName.equals(StringDecoder.decode(""))) {

            // Resolves a URI for the apk through the download's file URI provider and the file
            // provider authority. The provider then receives that URI string in its path field.
            IDownloadFileUriProvider fileUriProvider =
                    Downloader.getInstance(context).getDownloadFileUriProvider(info.getId());

            String authority = AppDownloadManager.getInstance().getFileProviderAuthority();
            File apkFile = new File(info.getSavePath() + File.separator + info.getName());
            Uri uri = AppInstallHelper.getApkUri(info.getId(), fileUriProvider, context, authority, apkFile);

            installIntent = new QueryUriIntent(context, setting, uri.toString());

        }

        return installIntent;
    }

    /**
     * 判断当前设备上 handlerName 对应的 intent 是否可被处理
     */
    public static boolean canHandle(Context context, String handlerName, JSONObject json, DownloadSetting setting) {

        if (context == null)
            return false;

        if (handlerName == null)
            return false;

        // No download is given here, so the default download path fills the path arguments.
        // Activity resolution looks at action, data and categories, not extras, so the file need
        // not exist.
        String mSavePath = AppInstallHelper.getDefaultDownloadPath();

        if (TextUtils.isEmpty(mSavePath) || TextUtils.isEmpty(handlerName))
            return false;

        BaseIntentProvider installIntent = null;

        // Each branch also requires a device check, either isGenericRom or isOppo. A matching name
        // on the other kind of device therefore falls through and leaves installIntent null.
        if (DeviceUtils.isGenericRom() &&
                handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new TargetPathIntent(context, setting, mSavePath);

        } else if (DeviceUtils.isGenericRom() &&
                handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new FilePathIntent(context, setting, mSavePath);

        } else if (DeviceUtils.isGenericRom() && handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new ActionIntent(context, setting, mSavePath);

        } else if (DeviceUtils.isOppo() && handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new OppoIntent(context, setting, mSavePath);

        } else if (DeviceUtils.isOppo() && handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new OppoExtendedIntent(context, setting, mSavePath);

        } else if (DeviceUtils.isOppo() && handlerName.equals(StringDecoder.decode(""))) {

            // The default path is passed for the path, the JSON and the name alike, since none of
            // these change which activities match.
            installIntent = new JsonExtraIntent(context, setting, mSavePath, mSavePath, mSavePath);

        } else if (DeviceUtils.isGenericRom() && handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new ParamsIntent(context, setting, mSavePath, json);

        }  else if (DeviceUtils.isGenericRom() && handlerName.equals(StringDecoder.decode(""))) {

            installIntent = new QueryUriIntent(context, setting, mSavePath);

        }

        // False for an unmatched name or device, and for an intent that no activity handles. That
        // includes a null intent from a provider whose settings are incomplete.
        return installIntent != null && installIntent.isResolvable();
    }

}
