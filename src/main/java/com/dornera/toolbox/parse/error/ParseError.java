/*
 * Enum of parse failure reasons, each carrying a fixed user-facing message returned by getMsg.
 */
package com.dornera.toolbox.parse.error;

/**
 * 去水印解析失败的原因
 */
public enum ParseError {
    HTML_CONTENT_NULL("页面内容为空"),
    VIDEO_TAG_NULL("页面中没有找到视频"),
    REDIRECT_URL_NULL("没有取到视频地址");

    private final String msg;

    ParseError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
