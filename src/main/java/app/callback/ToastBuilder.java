/*
 * Shows a coloured banner with an optional bold title and a message across the top of an
 * activity's window. The banner goes away after DURATION milliseconds or when tapped. The fluent
 * setters only fill the title, message and backgroundColor fields, and nothing is built until
 * show(). show() moves to the UI thread, drops any banner already tagged with BANNER_TAG, and adds
 * a fresh view from buildBanner() to the decor view. The three factory methods and all the setter
 * aliases go through one constructor and three base setters, so changing a base setter changes
 * every alias.
 */
package app.callback;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部横幅提示：标题 + 内容 + 背景色，盖在当前界面的最上方，数秒后自行收起。
 * 用法：ToastBuilder.create(activity).setTitle(..).setMessage(..).setBackgroundColor(..).show();
 * create/with/from 与各组 setter 是同一件事的不同写法。
 */
public class ToastBuilder {

    /**
     * Delay in milliseconds before postDelayed takes the banner down; 2500 gives two and a half
     * seconds.
     */
    public static final long DURATION = 2500;
    /**
     * The class object serves as a view tag, so findViewWithTag in show() can find a banner left
     * by any builder instance and replace it.
     */
    public static final Object BANNER_TAG = ToastBuilder.class;

    public final Activity activity;
    public CharSequence title;
    public CharSequence message;
    /**
     * ARGB colour used when no background setter is ever called.
     */
    public int backgroundColor = 0xFF323232;

    public ToastBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ToastBuilder create(Activity activity) {
        return new ToastBuilder(activity);
    }

    public static ToastBuilder with(Activity activity) {
        return new ToastBuilder(activity);
    }

    public static ToastBuilder from(Activity activity) {
        return new ToastBuilder(activity);
    }

    public ToastBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Resolves the string resource through the activity, so unlike show() this needs a non-null
     * activity.
     */
    public ToastBuilder setTitle(int titleRes) {
        return setTitle(activity.getText(titleRes));
    }

    public ToastBuilder title(int titleRes) {
        return setTitle(titleRes);
    }

    public ToastBuilder setTitleRes(int titleRes) {
        return setTitle(titleRes);
    }

    public ToastBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ToastBuilder setMessage(int messageRes) {
        return setMessage(activity.getText(messageRes));
    }

    public ToastBuilder message(int messageRes) {
        return setMessage(messageRes);
    }

    public ToastBuilder setText(CharSequence message) {
        return setMessage(message);
    }

    public ToastBuilder setText(int messageRes) {
        return setMessage(messageRes);
    }

    public ToastBuilder setTextRes(int messageRes) {
        return setMessage(messageRes);
    }

    public ToastBuilder setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public ToastBuilder messageText(CharSequence message) {
        return setMessage(message);
    }

    public ToastBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ToastBuilder setColor(int color) {
        return setBackgroundColor(color);
    }

    public ToastBuilder color(int color) {
        return setBackgroundColor(color);
    }

    public ToastBuilder backgroundColor(int color) {
        return setBackgroundColor(color);
    }

    public ToastBuilder setBackgroundColorInt(int color) {
        return setBackgroundColor(color);
    }

    /** 在界面顶部显示横幅（同一界面只留最新的一条），DURATION 毫秒后移除。 */
    public void show() {
        // Checked on the calling thread before posting; a finishing activity gets no banner.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Finds a banner left on this window by an earlier show(), so the new one replaces it
            // instead of stacking.
            View old = decor.findViewWithTag(BANNER_TAG);
            if (old != null) decor.removeView(old);
            View banner = buildBanner();
            // Full width, content height, pinned to the top of the decor frame.
            decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            banner.setOnClickListener(v -> decor.removeView(v));
            // The delayed removal still fires after a tap or a replacement; ViewGroup.removeView
            // ignores a view that is no longer its child.
            banner.postDelayed(() -> decor.removeView(banner), DURATION);
        });
    }

    public View buildBanner() {
        float density = activity.getResources().getDisplayMetrics().density;
        // At density 3.0, pad is 48 px, so the sides get 48 px and the bottom gets 24 px.
        int pad = (int) (16 * density);
        int statusBar = 0;
        // The status bar height comes from the platform dimen; if the id is 0, the top padding is
        // only pad / 2, otherwise the text starts below the status bar the banner overlaps.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) statusBar = activity.getResources().getDimensionPixelSize(id);

        LinearLayout banner = new LinearLayout(activity);
        banner.setTag(BANNER_TAG);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setBackgroundColor(backgroundColor);
        banner.setPadding(pad, statusBar + pad / 2, pad, pad / 2);
        // Six dp of elevation, for example 18 px at density 3.0, casts a shadow over the content
        // below.
        banner.setElevation(6 * density);

        // A null or empty title or message leaves that line out, so a banner with neither is only
        // a coloured strip.
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(0xFFFFFFFF);
            titleView.setTextSize(16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            banner.addView(titleView);
        }
        if (message != null && message.length() > 0) {
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextColor(0xFFFFFFFF);
            messageView.setTextSize(14);
            banner.addView(messageView);
        }
        return banner;
    }
}
