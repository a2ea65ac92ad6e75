/*
 * Loads wallpaper image data through a WallpaperImageLoader created once per presenter and hands
 * each result to the callback supplied with that call.
 */
package wallpaper.presenter;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

import app.remote.wallpaper.WallpaperImageLoader;

import wallpaper2.WallPaperImageCallback;

import base.BasePresenter;

public class WallPaperHdPresenter extends BasePresenter<Object> {
    public WallpaperImageLoader api;

    public WallPaperHdPresenter() {
        api = new WallpaperImageLoader();
    }

    public void loadWallPaperHd(Context context, int id, int pageNumber, int perPage, int width, int height, int wally, int cat, WallPaperImageCallback wallPaperImageCallback) {
        // The loader gets a fresh callback that forwards onError and onSuccess unchanged to the
        // caller's callback. getView is never consulted, so results reach the caller whatever the
        // view's state.
        api.loadWallpaperImage(context, id, pageNumber, perPage, width, height, wally, cat, new WallPaperImageCallback() {
            @Override
            public void onError(String msg) {
                wallPaperImageCallback.onError(msg);
            }

            @Override
            public void onSuccess(BaseBean<WallPaperImageData> listBaseBean) {
                wallPaperImageCallback.onSuccess(listBaseBean);
            }
        });
    }

}
