package wallpaper.listener;

/** 收藏列表查询的回调（查询结果不回传，无须实现任何方法）。 */
public interface ActionCallback {
}
