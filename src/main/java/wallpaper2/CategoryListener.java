/*
 * Wallpaper category loading reports either the parsed result bean or an error message.
 */
package wallpaper2;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.ItemCollection;

/** 壁纸分类加载的回调 */
public interface CategoryListener {
    void QueryWallPaperTypeHdSuccess(BaseBean<ItemCollection> bean);

    void QueryWallPaperTypeHdFailed(String errorMsg);
}
