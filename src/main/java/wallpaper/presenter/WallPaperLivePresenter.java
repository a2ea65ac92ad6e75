/*
 * Loads wallpaper categories through a WallpaperCategoryLoader created with the presenter and
 * forwards the outcome to the attached view, which must implement CategoryListener.
 */
package wallpaper.presenter;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.ItemCollection;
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
            @Override
            public void QueryWallPaperTypeHdSuccess(BaseBean<ItemCollection> bean) {
                // The null check drops results that arrive with no view attached; a view not
                // implementing CategoryListener makes the cast throw ClassCastException.
                if (getView() != null) {
                    ((CategoryListener) getView()).QueryWallPaperTypeHdSuccess(bean);
                }
            }

            @Override
            public void QueryWallPaperTypeHdFailed(String errorMsg) {
                if (getView() != null) {
                    ((CategoryListener) getView()).QueryWallPaperTypeHdFailed(errorMsg);
                }
            }
        });
    }

}
