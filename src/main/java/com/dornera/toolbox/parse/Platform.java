/*
 * Enum pairing each supported short-video platform with a domain string and an HtmlParser. Each
 * constant holds a single parser instance for the whole process, shared by every caller of
 * getParser.
 */
package com.dornera.toolbox.parse;

import app.crypto.StringDecoder;

import parser.DefaultHtmlParser;
import parser.PrefixHtmlParser;
import parser.PrefixHtmlParserAlt;
import parser.ReplaceHtmlParser;
import platform.HtmlParser;

/**
 * 支持去水印的短视频平台：分享链接里的域名，以及解析该平台页面的解析器
 */
public enum Platform {
    DOUYIN(StringDecoder.decode(""), new ReplaceHtmlParser()),
    KUAISHOU(StringDecoder.decode(""), new DefaultHtmlParser()),
    XIGUA(StringDecoder.decode(""), new PrefixHtmlParser()),
    WEISHI(StringDecoder.decode(""), new PrefixHtmlParserAlt());

    private final String domain;
    private final HtmlParser parser;

    Platform(String domain, HtmlParser parser) {
        this.domain = domain;
        this.parser = parser;
    }

    public String getDomain() {
        return domain;
    }

    public HtmlParser getParser() {
        return parser;
    }
}
