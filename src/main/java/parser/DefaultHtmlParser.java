/*
 * Parses a link with no URL mapping, so the extracted attribute is only normalized.
 */
package parser;

import parse.ParseCallback;
import platform.HtmlParser;

public class DefaultHtmlParser implements HtmlParser {

    @Override
    public boolean parseUrl(String link, ParseCallback callback) {
        return parseContent(link, callback, null);
    }
}
