/*
 * Base64 tool screen built on TextConvertActivity, which receives the layout, title and conversion
 * step from it. Encoding works on the text's UTF-8 bytes; decoding reads the decoded bytes back as
 * UTF-8. A null decode result, an exception or an AssertionError all become null.
 */
package com.dornera.toolbox;

import java.nio.charset.StandardCharsets;

import codec.Base64;

/** Base64加解密：编码 / 解码 */
public class Base64Activity extends TextConvertActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_base64;
    }

    @Override
    protected int titleRes() {
        return R.string.Base64加解密;
    }

    @Override
    protected String convert(String text, boolean encode) {
        try {
            if (encode) {
                return Base64.encode(text.getBytes(StandardCharsets.UTF_8));
            }
            byte[] bytes = Base64.decode(text);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception | AssertionError e) {
            // 编不出或解不出时提示转换失败
            return null;
        }
    }
}
