package wallpaper2;

/** 分类加载的回调（分类加载不回传结果，无须实现任何方法）。 */
public interface CategoryListener {
}
