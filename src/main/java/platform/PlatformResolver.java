/*
 * Returns the parser of the first listed platform whose domain appears anywhere in the URL, or
 * null when no platform matches; url must not be null.
 */
package platform;

import com.dornera.toolbox.parse.Platform;

public class PlatformResolver {

    public HtmlParser findParser(String url) {
        for (Platform platform : PlatformList.PLATFORMS) {
            if (matchesDomain(url, platform)) {
                return platform.getParser();
            }
        }
        return null;
    }

    public final boolean matchesDomain(String url, Platform platform) {
        // This is a plain substring test, so the domain can also match inside a path or a query.
        return url.contains(platform.getDomain());
    }
}
