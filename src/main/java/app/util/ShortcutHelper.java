package app.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Asks the launcher to pin a shortcut built from an icon resource, a label and an intent.
 */
public class ShortcutHelper {
    /**
     * 请求桌面为该工具固定一个快捷方式（名称即工具名，也用作快捷方式 id）
     */
    public static boolean createShortcut(Context context, int iconRes, Intent intent, String label) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // False when the launcher cannot pin; otherwise the result of requestPinShortcut,
            // which says the request was sent, not that the user accepted it.
            return false;
        }
        // The label is also the shortcut id, so two shortcuts with the same label share one id.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setShortLabel(label)
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
