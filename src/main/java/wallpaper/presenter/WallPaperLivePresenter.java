package wallpaper.presenter;

import android.content.Context;

import app.remote.wallpaper.WallpaperCategoryLoader;

import wallpaper2.CategoryListener;

import base.BasePresenter;

public class WallPaperLivePresenter extends BasePresenter<Object> {
    public WallpaperCategoryLoader api;

    public WallPaperLivePresenter() {
        api = new WallpaperCategoryLoader();
    }

    public void loadWallPaperLive(Context context) {
        api.loadCategory(context, new CategoryListener() {
        });
    }

}
