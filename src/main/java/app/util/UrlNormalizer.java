package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlNormalizer {

    public static final Pattern URL = Pattern.compile("(https?:)?//[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /**
     * 从分享文案里取出第一个链接；没有链接时返回空串
     */
    public static String extractUrl(String text) {
        if (text == null) return "";
        Matcher m = URL.matcher(text);
        return m.find() ? m.group() : "";
    }

    /**
     * 整理链接：取出文字中的链接，还原转义的斜杠，补全省略的协议
     */
    public static String normalize(String url) {
        if (url == null) return null;
        String s = url.trim().replace("\\u002F", "/").replace("\\/", "/");
        String found = extractUrl(s);
        if (!found.isEmpty()) s = found;
        if (s.startsWith("//")) s = "https:" + s;
        return s;
    }
}
