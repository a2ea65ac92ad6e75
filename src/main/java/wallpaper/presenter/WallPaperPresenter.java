/*
 * Loads wallpaper data through a WallpaperDataLoader created with the presenter and reports the
 * result to the listener passed in with each call.
 */
package wallpaper.presenter;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

import app.remote.wallpaper.WallpaperDataLoader;

import wallpaper2.WallPaperDataListener;

import base.BasePresenter;

public class WallPaperPresenter extends BasePresenter<Object> {
    public WallpaperDataLoader api;

    public WallPaperPresenter() {
        api = new WallpaperDataLoader();
    }

    public void loadWallPaper(Context context, int id, int pageNumber, int perPage, int width,int height,int wally,int cat,WallPaperDataListener wallPaperDataListener) {
        // The wrapper passes every argument and both outcomes through unchanged; the attached view
        // is never checked, so the caller's listener always receives the result.
        api.loadWallpaperData(context, id, pageNumber, perPage, width, height,wally,cat,new WallPaperDataListener(){
            @Override
            public void onError(String msg) {
                wallPaperDataListener.onError(msg);
            }

            @Override
            public void onSuccess(BaseBean<WallPaperData> entry) {
                wallPaperDataListener.onSuccess(entry);
            }
        });
    }

}
