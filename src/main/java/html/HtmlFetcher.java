package html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * 取得页面的文档：传入链接时下载该页，传入的是网页源码（浏览器回传的页面）时直接解析；取不到时返回 null
 */
public class HtmlFetcher {
    public static Element fetch(String target) {
        if (target == null || target.isEmpty()) return null;
        try {
            if (target.startsWith("http://") || target.startsWith("https://")) {
                return Jsoup.connect(target).get();
            }
            return Jsoup.parse(target);
        } catch (IOException e) {
            return null;
        }
    }
}
