/*
 * Parses a link and puts a fixed decoded prefix in front of the extracted URL before HtmlParser
 * normalizes it.
 */
package parser;

import app.crypto.StringDecoder;

import parse.ParseCallback;
import platform.HtmlParser;

public class PrefixHtmlParser implements HtmlParser {

    public static String addPrefix(String url) {
        return StringDecoder.decode("") + url;
    }

    @Override
    public boolean parseUrl(String link, ParseCallback callback) {
        return parseContent(link, callback, PrefixHtmlParser::addPrefix);
    }
}
