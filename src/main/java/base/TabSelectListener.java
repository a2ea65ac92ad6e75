package base;

/** 各 MVP 界面的公共回调：请求失败时弹出提示。 */
public interface TabSelectListener {
    void showPromptDialog(String message);
}
