/*
 * Loads the wallpaper category list by calling TokenFetcher.fetchTokens and translating its
 * ResponseCallback into CategoryListener calls. Success passes the ItemCollection bean on, and
 * failure passes the message.
 */
package app.remote.wallpaper;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;

import app.auth.TokenFetcher;
import app.bean.ItemCollection;
import app.remote.callback.ResponseCallback;
import wallpaper2.CategoryListener;

public class WallpaperCategoryLoader {

    /**
     * A new TokenFetcher is created on every call, and no state is kept between loads.
     */
    public void loadCategory(Context context, CategoryListener categoryListener) {
        new TokenFetcher().fetchTokens(context, new ResponseCallback() {
            @Override
            public void onSuccess(BaseBean<ItemCollection> bean) {
                categoryListener.QueryWallPaperTypeHdSuccess(bean);
            }

            @Override
            public void onFailure(String message) {
                categoryListener.QueryWallPaperTypeHdFailed(message);
            }
        });
    }

}
