/*
 * Parses a link and swaps one decoded substring of the extracted URL for another before HtmlParser
 * normalizes the result.
 */
package parser;

import app.crypto.StringDecoder;

import parse.ParseCallback;
import platform.HtmlParser;

public class ReplaceHtmlParser implements HtmlParser {

    /**
     * String.replace changes every occurrence, and a URL without the substring comes back
     * unchanged.
     */
    public static String replaceDomain(String url) {
        return url.replace(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
    }

    @Override
    public boolean parseUrl(String link, ParseCallback callback) {
        return parseContent(link, callback, ReplaceHtmlParser::replaceDomain);
    }
}
