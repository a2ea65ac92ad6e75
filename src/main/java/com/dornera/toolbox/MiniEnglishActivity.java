/*
 * Replaces each Latin letter a to z, in either case, with the character at the same index in one
 * of two lookup strings, and leaves every other character unchanged. convert picks the
 * small-capital table when its flag is true and the superscript table otherwise.
 */
package com.dornera.toolbox;

/** 迷你英文生成：小型大写字母 / 上标字母 */
public class MiniEnglishActivity extends TextConvertActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_mini_english;
    }

    @Override
    protected int titleRes() {
        return R.string.迷你英文生成;
    }

    // a 到 z 对应的迷你字母
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";
    private static final String SUPERSCRIPT = "ᵃᵇᶜᵈᵉᶠᵍʰⁱʲᵏˡᵐⁿᵒᵖqʳˢᵗᵘᵛʷˣʸᶻ";

    private static String toMini(String text, String letters) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            char lower = Character.toLowerCase(c);
            // Folding case first makes 'B' and 'b' both read index 1. A digit or a Chinese
            // character fails the range test and is appended as it is.
            sb.append(lower >= 'a' && lower <= 'z' ? letters.charAt(lower - 'a') : c);
        }
        return sb.toString();
    }

    @Override
    protected String convert(String text, boolean smallCaps) {
        return toMini(text, smallCaps ? SMALL_CAPS : SUPERSCRIPT);
    }
}
