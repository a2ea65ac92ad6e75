package wallpaper.presenter;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

import app.remote.wallpaper.ParallaxLoader;

import wallpaper2.WallPaperParallaxCallback;

import base.BasePresenter;

/**
 * Loads parallax wallpaper data through a ParallaxLoader built once per presenter, passing the id,
 * paging, size and filter arguments through unchanged.
 */
public class WallPaperParallaxPresenter extends BasePresenter<Object> {
    public ParallaxLoader api;

    public WallPaperParallaxPresenter() {
        api = new ParallaxLoader();
    }

    public void loadWallPaperParallax(Context context, int id, int pageNumber, int perPage, int width, int height,int wally,int cat, WallPaperParallaxCallback wallPaperParallaxCallback) {
        // Both outcomes are forwarded directly to the caller's callback without checking getView,
        // so the caller decides what to do if the screen has gone.
        api.loadParallaxWallpaper(context, id, pageNumber, perPage, width, height,wally,cat,new WallPaperParallaxCallback() {
            @Override
            public void onError(String msg) {
                wallPaperParallaxCallback.onError(msg);
            }

            @Override
            public void onSuccess(BaseBean<WallPaperParallaxData> listBaseBean) {
                wallPaperParallaxCallback.onSuccess(listBaseBean);
            }
        });
    }

}
