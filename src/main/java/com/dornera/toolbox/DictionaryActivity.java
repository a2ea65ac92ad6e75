/*
 * Supplies TextQueryActivity with the layout, title, empty-input error and request URL string
 * resources for the dictionary screen by overriding its four resource hooks.
 */
package com.dornera.toolbox;

/** 字典查询：把汉字发给字典服务，显示它返回的释义 */
public class DictionaryActivity extends TextQueryActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_dictionary;
    }

    @Override
    protected int titleRes() {
        return R.string.字典查询;
    }

    @Override
    protected int emptyErrorRes() {
        return R.string.请输入汉字;
    }

    @Override
    protected int urlRes() {
        return R.string.dictionary_url;
    }
}
