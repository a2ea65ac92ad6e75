package com.dornera.toolbox;

import java.net.URLDecoder;
import java.net.URLEncoder;

/** UTF8转码：文本与 UTF-8 字节的 %XX 形式互转 */
public class Utf8Activity extends TextConvertActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_utf8;
    }

    @Override
    protected int titleRes() {
        return R.string.UTF8转码;
    }

    @Override
    protected String convert(String text, boolean encode) {
        try {
            return encode ? URLEncoder.encode(text, "UTF-8") : URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // 解不出时提示转换失败
            return null;
        }
    }
}
