/*
 * Turns digits and + - = ( ) into superscript or subscript forms through TextConvertActivity, with
 * button1 giving superscript.
 */
package com.dornera.toolbox;

/** 数字转上下标 */
public class SmallDigitActivity extends TextConvertActivity {

    /**
     * The three strings are index-aligned: the character at position i in NORMAL maps to position
     * i in the other two, so all three must keep the same length and order. Example: '2' is at
     * index 2 and becomes ² or ₂.
     */
    public static final String NORMAL = "0123456789+-=()";
    public static final String SUPERSCRIPT = "⁰¹²³⁴⁵⁶⁷⁸⁹⁺⁻⁼⁽⁾";
    public static final String SUBSCRIPT = "₀₁₂₃₄₅₆₇₈₉₊₋₌₍₎";

    @Override
    protected int layoutRes() {
        return R.layout.activity_small_digit;
    }

    @Override
    protected int titleRes() {
        return R.string.数字转上下标;
    }

    // 数字和 +-=() 换成对应的上标或下标字符，其余字符不变
    @Override
    protected String convert(String text, boolean superscript) {
        String target = superscript ? SUPERSCRIPT : SUBSCRIPT;
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            int index = NORMAL.indexOf(c);
            sb.append(index < 0 ? c : target.charAt(index));
        }
        return sb.toString();
    }
}
