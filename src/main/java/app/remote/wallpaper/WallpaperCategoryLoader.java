package app.remote.wallpaper;

import android.content.Context;

import wallpaper2.CategoryListener;

public class WallpaperCategoryLoader {

    public void loadCategory(Context context, CategoryListener categoryListener) {
    }

}
