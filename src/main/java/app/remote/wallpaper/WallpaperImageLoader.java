/*
 * Picks a wallpaper image endpoint by uiType: 1 calls loadWallPaperImageSet, 2 calls
 * loadWallPaperImageGallery, and any other value sends nothing, so the callback stays silent. In
 * both branches, success forwards the WallPaperImageData bean, and both kinds of failure reach
 * onError.
 */
package app.remote.wallpaper;

import android.content.Context;

import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

import app.wallpaper.api.WallPaperApi;
import network.rx.ResultCallback;

import wallpaper2.WallPaperImageCallback;

public class WallpaperImageLoader {

    /**
     * Arguments follow the same order as WallpaperDataLoader and are passed through unchanged
     * after the Context.
     */
    public void loadWallpaperImage(Context context, int uiType, int channelId, int setId, int galleryId, int sort, int listType, int itemIndex, WallPaperImageCallback callback) {
        if (uiType == 1) {
            WallPaperApi.loadWallPaperImageSet(context, channelId, setId, galleryId, sort, listType, itemIndex,
                    new ResultCallback<BaseBean<WallPaperImageData>>() {
                @Override
                public void onFailed(String message) {
                    callback.onError(message);
                }

                @Override
                public Tokens onSuccess(BaseBean<WallPaperImageData> paperImageData) {
                    callback.onSuccess(paperImageData);
                    return null;
                }

                @Override
                public void onCodeError(BaseBean paperImageData) {
                    // The bean's message is what onError receives for a server code error.
                    callback.onError(paperImageData.getMessage());
                }
            });
            // Stops after the uiType 1 request, so the second check is never reached for it.
            return;
        }
        if (uiType == 2) {
            WallPaperApi.loadWallPaperImageGallery(context, channelId, setId, galleryId, sort, listType, itemIndex,
                    new ResultCallback<BaseBean<WallPaperImageData>>() {
                @Override
                public void onFailed(String message) {
                    callback.onError(message);
                }

                @Override
                public Tokens onSuccess(BaseBean<WallPaperImageData> paperImageData) {
                    callback.onSuccess(paperImageData);
                    return null;
                }

                @Override
                public void onCodeError(BaseBean paperImageData) {
                    callback.onError(paperImageData.getMessage());
                }
            });
        }
    }

}
