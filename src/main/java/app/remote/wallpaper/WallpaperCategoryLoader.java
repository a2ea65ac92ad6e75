package app.remote.wallpaper;

import android.content.Context;

import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;

import app.bean.ItemCollection;
import app.wallpaper.api.WallPaperApi;
import network.rx.ResultCallback;
import wallpaper2.CategoryListener;

public class WallpaperCategoryLoader {

    public void loadCategory(Context context, CategoryListener categoryListener) {
        WallPaperApi.loadDefaultConfig(context, new ResultCallback<BaseBean<ItemCollection>>() {
            @Override
            public Tokens onSuccess(BaseBean<ItemCollection> bean) {
                categoryListener.QueryWallPaperTypeHdSuccess(bean);
                return null;
            }

            @Override
            public void onCodeError(BaseBean bean) {
                categoryListener.QueryWallPaperTypeHdFailed(bean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                categoryListener.QueryWallPaperTypeHdFailed(message);
            }
        });
    }

}
