/*
 * Delegates to TokenFetcher.fetchTokens and relays each failure message and success bean unchanged
 * to the caller's ResponseCallback.
 */
package app.wallpaper.presenter;

import android.content.Context;

import com.dornera.toolbox.bean.BaseBean;

import base.BasePresenter;

import app.auth.TokenFetcher;
import app.bean.ItemCollection;
import app.remote.callback.ResponseCallback;

public class WallPaperPresenter extends BasePresenter<Object> {


    /**
     * Created with the presenter and reused by every fetchWallPaper call.
     */
    public TokenFetcher downloader=new TokenFetcher();

    public void fetchWallPaper(Context context, ResponseCallback callback) {
        downloader.fetchTokens(context, new ResponseCallback() {
            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onSuccess(BaseBean<ItemCollection> bean) {
                callback.onSuccess(bean);
            }
        });
    }
}
