/*
 * Stateless window and view helpers: status-bar spacing plus colouring, a reflective call into the
 * runtime's hidden-API exemption list, and detaching a view from its parent.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

import app.dialog.StatusBarColorHelper;
import app.dialog.StatusBarUtil;

public class WindowViewHelper {

    /**
     * 顶部占位条撑到状态栏高度（type 0: RelativeLayout 里，其余: LinearLayout 里），并给状态栏着色
     */
    public static void setupStatusBarLayout(LinearLayout layout, Activity activity, int type, int color) {
        // Padding first, then colour; StatusBarColorHelper.apply also picks light or dark icons
        // from the colour.
        StatusBarUtil.applyStatusBarPadding(layout, activity, type);
        StatusBarColorHelper.apply(activity, color);
    }

    /**
     * 解除隐藏 API 限制（Android 9 起），失败时保持原样
     */
    public static void exemptHiddenApi() {
        // Any Throwable, including a missing class or method, is swallowed, so callers get no
        // signal either way.
        try {
            // Class's own forName and getDeclaredMethod are fetched as Method objects, so every
            // later lookup goes through Method.invoke.
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            // The trailing null becomes the Class[] parameter list, meaning getRuntime takes no
            // arguments.
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            // Wrapping the String[] in an Object[] passes it as one argument instead of spreading
            // it as the varargs of invoke.
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
        } catch (Throwable ignored) {
        }
    }

    /**
     * 把控件从它的父布局里摘下来（以便加进另一个布局）
     */
    public static void removeFromParent(View view) {
        // A null view, or a parent that is not a ViewGroup, makes this a no-op; a view must be
        // detached before addView puts it into another layout, or addView throws.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
