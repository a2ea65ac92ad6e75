/*
 * Receives the resolved video URL, or a ParseError when HtmlParser.parseContent fails.
 */
package parse;

import com.dornera.toolbox.parse.error.ParseError;

public interface ParseCallback {
    void onSuccess(String videoUrl);
    void onError(ParseError error);
}
