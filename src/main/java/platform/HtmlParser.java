/*
 * Defines how a platform parser turns a shared link into a video URL. Implementations call
 * parseContent, which fetches the page and selects elements with a decoded selector. It then reads
 * a decoded attribute from them, optionally rewrites it with a UrlMapper, normalizes it, and
 * reports through the callback. The boolean result says whether a URL was delivered, and callback
 * may be null.
 */
package platform;

import android.text.TextUtils;

import com.dornera.toolbox.parse.error.ParseError;

import app.crypto.StringDecoder;

import app.util.UrlNormalizer;

import html.HtmlFetcher;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import parse.ParseCallback;
import parse.UrlMapper;

public interface HtmlParser {
    boolean parseUrl(String link, ParseCallback callback);
    default boolean parseContent(String target, ParseCallback callback, UrlMapper urlMapper) {
        Element document = HtmlFetcher.fetch(target);
        if (document == null) {
            if (callback != null) {
                callback.onError(ParseError.HTML_CONTENT_NULL);
            }
            return false;
        }
        String selector = StringDecoder.decode("BQENHQY=");
        Elements videoElements = document.select(selector);
        if (videoElements == null) {
            if (callback != null) {
                callback.onError(ParseError.VIDEO_TAG_NULL);
            }
            return false;
        }
        String prop = StringDecoder.decode("ABoK");
        // Elements.attr returns the value from the first matching element that has the attribute,
        // or an empty string. An empty selection therefore ends here with false and no callback
        // call.
        String redirectUrl = videoElements.attr(prop);
        if (TextUtils.isEmpty(redirectUrl)) {
            return false;
        }
        String normalizedUrl = UrlNormalizer.normalize(
                urlMapper != null ? urlMapper.mapUrl(redirectUrl) : redirectUrl
        );
        if (TextUtils.isEmpty(normalizedUrl)) {
            if (callback != null) {
                callback.onError(ParseError.REDIRECT_URL_NULL);
            }
            return false;
        }
        if (callback != null) {
            callback.onSuccess(normalizedUrl);
        }
        return true;
    }
}
