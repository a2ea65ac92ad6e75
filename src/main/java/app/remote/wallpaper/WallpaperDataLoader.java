/*
 * Picks a wallpaper data endpoint by uiType: 1 calls queryWallPaperSix, 2 calls loadWallPaperFeed,
 * and any other value sends no request and never calls the listener. Success forwards the
 * WallPaperData bean, while transport failures and server code errors both end in onError with a
 * message.
 */
package app.remote.wallpaper;

import android.content.Context;

import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

import app.wallpaper.api.WallPaperApi;
import network.rx.ResultCallback;

import wallpaper2.WallPaperDataListener;

public class WallpaperDataLoader {

    /**
     * Unlike ParallaxLoader, channelId comes first here. The six filters are passed in this order
     * to both endpoints.
     */
    public void loadWallpaperData(Context context, int uiType, int channelId, int setId, int galleryId, int sort, int listType, int itemIndex, WallPaperDataListener callback) {
        if (uiType == 1) {
            WallPaperApi.queryWallPaperSix(context, channelId, setId, galleryId, sort, listType, itemIndex,
                    new ResultCallback<BaseBean<WallPaperData>>() {
                @Override
                public void onFailed(String message) {
                    callback.onError(message);
                }

                @Override
                public Tokens onSuccess(BaseBean<WallPaperData> paperData) {
                    callback.onSuccess(paperData);
                    return null;
                }

                @Override
                public void onCodeError(BaseBean paperData) {
                    // A code error delivers the bean's message, so onError handles both kinds of
                    // failure the same way.
                    callback.onError(paperData.getMessage());
                }
            });
            // Stops after the first request, so each call sends at most one request.
            return;
        }
        if (uiType == 2) {
            WallPaperApi.loadWallPaperFeed(context, channelId, setId, galleryId, sort, listType, itemIndex,
                    new ResultCallback<BaseBean<WallPaperData>>() {
                @Override
                public void onFailed(String message) {
                    callback.onError(message);
                }

                @Override
                public Tokens onSuccess(BaseBean<WallPaperData> paperData) {
                    callback.onSuccess(paperData);
                    return null;
                }

                @Override
                public void onCodeError(BaseBean paperData) {
                    callback.onError(paperData.getMessage());
                }
            });
        }
    }

}
