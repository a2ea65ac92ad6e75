/*
 * Rewrites the URL extracted in HtmlParser.parseContent before it is normalized.
 */
package parse;

public interface UrlMapper {
    String mapUrl(String originalUrl);
}
