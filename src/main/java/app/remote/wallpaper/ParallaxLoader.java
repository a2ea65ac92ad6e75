/*
 * Picks one of two parallax endpoints by uiType: 1 calls loadParallaxGallery, 2 calls
 * loadParallaxSet, and any other value sends nothing and never calls the callback. In both
 * branches, success goes to onSuccess, while transport failures and server code errors both go to
 * onError.
 */
package app.remote.wallpaper;

import android.content.Context;

import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

import app.wallpaper.api.WallPaperApi;
import network.rx.ResultCallback;

import wallpaper2.WallPaperParallaxCallback;

public class ParallaxLoader {

    /**
     * The six int filters go to either endpoint in the order they were received, after the
     * Context.
     */
    public void loadParallaxWallpaper(Context context, int uiType, int setId, int galleryId, int channelId, int sort, int listType, int itemIndex, WallPaperParallaxCallback callback) {
        if (uiType == 1) {
            WallPaperApi.loadParallaxGallery(context, setId, galleryId, channelId, sort, listType, itemIndex,
                    new ResultCallback<BaseBean<WallPaperParallaxData>>() {
                @Override
                public void onFailed(String message) {
                    callback.onError(message);
                }

                @Override
                public Tokens onSuccess(BaseBean<WallPaperParallaxData> paperParallaxData) {
                    callback.onSuccess(paperParallaxData);
                    return null;
                }

                @Override
                public void onCodeError(BaseBean paperParallaxData) {
                    // For a code error, the text passed to onError comes from the response bean
                    // itself.
                    callback.onError(paperParallaxData.getMessage());
                }
            });
            // Returning here makes the two uiType branches exclusive without an else.
            return;
        }
        if (uiType == 2) {
            WallPaperApi.loadParallaxSet(context, setId, galleryId, channelId, sort, listType, itemIndex,
                    new ResultCallback<BaseBean<WallPaperParallaxData>>() {
                @Override
                public void onFailed(String message) {
                    callback.onError(message);
                }

                @Override
                public Tokens onSuccess(BaseBean<WallPaperParallaxData> paperParallaxData) {
                    callback.onSuccess(paperParallaxData);
                    return null;
                }

                @Override
                public void onCodeError(BaseBean paperParallaxData) {
                    callback.onError(paperParallaxData.getMessage());
                }
            });
        }
    }
}
