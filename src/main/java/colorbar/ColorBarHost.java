/*
 * One-method callback; the int passed is a resource id, not text.
 */
package colorbar;

/** 壁纸列表页：子页面通过它在宿主页上提示一条消息（字符串资源）。 */
public interface ColorBarHost {
    void showMessage(int msg);
}
