// Stand-in for the web services that the tool screens call (the *_url string resources in
// src/main/res/values/strings_tools_*.xml and privacy_url, all on http://localhost:8765/; the real
// services cannot be had here). Each answer is computed from the request, in the format the screen
// parses: a URL shortener, image enlarging and colouring, what an IP address tells by itself, WAV
// tones and pictures made from the text or link sent; where no stand-in can have the data
// (translation, dictionaries, search, ...) it gives the input back and says it has none.
// Not part of the app (excluded in pom.xml). Run: java stubs/service/ToolService.java [port]
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ToolService {

    private static final int[] RAMP = {0x1a1446, 0x2c7fb8, 0x41ab5d, 0xfdae61, 0xffffcc};
    private static final Map<String, String> targets = new ConcurrentHashMap<>(); // short code -> URL
    private static final Map<String, String> codes = new ConcurrentHashMap<>();   // URL -> short code
    private static final Map<String, byte[]> media = new ConcurrentHashMap<>();   // "<n>.png" -> bytes
    private static final AtomicInteger next = new AtomicInteger();
    private static String base;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        base = "http://localhost:" + port + "/";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ToolService::handle);
        server.start();
        System.out.println("tool service stand-in on " + base);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (path) {
                case "/shorturl" -> text(ex, base + "s/" + shorten(arg(q, "url")));
                case "/clarity", "/coloring" -> {
                    BufferedImage in = ImageIO.read(new ByteArrayInputStream(body));
                    if (in == null) send(ex, 400, "text/plain; charset=utf-8", "not an image".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, "image/png", encode(path.equals("/clarity") ? enlarge(in) : colour(in), "png"));
                }
                case "/ip" -> text(ex, ip(arg(q, "ip")));
                case "/qqvoice" -> send(ex, 200, "audio/wav", wav(arg(q, "text")));
                case "/netease" -> text(ex, keep("wav", wav(arg(q, "url"))));
                case "/bilibili" -> text(ex, keep("png", encode(picture(arg(q, "url"), 640, 360, 0), "png")));
                case "/emoticon", "/kuaishou" -> {
                    StringBuilder lines = new StringBuilder();
                    for (int i = 0; i < 3; i++) {
                        lines.append(path.equals("/emoticon")
                                ? keep("png", encode(picture(arg(q, "word"), 240, 240, i), "png"))
                                : keep("jpg", encode(picture((i + 1) + "/3 " + arg(q, "url"), 480, 640, i), "jpg"))).append('\n');
                    }
                    text(ex, lines.toString());
                }
                case "/translate" -> text(ex, arg(q, "q") + "\n（替身服务没有 " + arg(q, "from") + "→" + arg(q, "to") + " 的翻译数据）");
                case "/dictionary" -> text(ex, arg(q, "word") + "\n替身服务没有这个字的释义");
                case "/idiom" -> text(ex, arg(q, "word") + "\n替身服务没有这条成语的拼音、释义和出处");
                case "/abbreviated" -> text(ex, arg(q, "word") + "\n替身服务没有这个缩写的释义");
                case "/lovetalk" -> text(ex, "对方说：" + arg(q, "word") + "\n替身服务没有话术数据");
                case "/videosearch" -> text(ex, arg(q, "wd") + "\n替身服务没有影视数据");
                case "/history" -> {
                    String date = arg(q, "date");
                    text(ex, (date.matches("\\d{4}") ? date.substring(0, 2) + "月" + date.substring(2) + "日" : date) + "\n替身服务没有这一天的历史事件数据");
                }
                case "/power" -> text(ex, "替身服务没有王者荣耀的战力数据");
                case "/searchimage" -> {
                    BufferedImage in = ImageIO.read(new ByteArrayInputStream(body));
                    html(ex, "<p>收到 " + body.length + " 字节" + (in == null ? "，不是能读的图片" : "的图片，" + in.getWidth() + "×" + in.getHeight())
                            + "</p><p>替身服务没有图片索引，搜不到相似的图片。</p>");
                }
                case "/ysjx" -> html(ex, "<p>影视链接：" + escape(arg(q, "url")) + "</p><p>替身服务没有这个链接的解析数据。</p>");
                case "/privacy" -> html(ex, "<p>隐私政策（" + escape(path) + "）</p><p>替身服务没有这份隐私政策的文本。</p>");
                case "/yszd" -> send(ex, 200, "application/json; charset=utf-8", Arrays.stream(new int[]{1, 2, 3})
                        .mapToObj(i -> "{\"name\":\"替身站点 " + i + "\",\"url\":\"" + base + "site/" + i + "\"}")
                        .collect(Collectors.joining(",", "[", "]")).getBytes(StandardCharsets.UTF_8));
                case "/livechina" -> text(ex, Arrays.stream(new int[]{1, 2, 3})
                        .mapToObj(i -> "替身直播 " + i + "," + base + "live/" + i + ".wav").collect(Collectors.joining("\n")));
                default -> {
                    String name = path.substring(path.indexOf('/', 1) + 1);
                    if (path.startsWith("/s/") && targets.containsKey(name)) {
                        ex.getResponseHeaders().set("Location", targets.get(name).codePoints() // a header is ASCII: others as %XX of UTF-8
                                .mapToObj(c -> c < 128 ? Character.toString(c) : URLEncoder.encode(Character.toString(c), StandardCharsets.UTF_8))
                                .collect(Collectors.joining()));
                        send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
                    } else if (path.startsWith("/media/") && media.containsKey(name)) {
                        send(ex, 200, name.endsWith(".wav") ? "audio/wav" : name.endsWith(".jpg") ? "image/jpeg" : "image/png", media.get(name));
                    } else if (path.matches("/live/\\d+\\.wav")) {
                        send(ex, 200, "audio/wav", wav("直播" + name));
                    } else if (path.matches("/site/\\d+")) {
                        html(ex, "<p>替身站点 " + name + "</p><p>替身服务没有影视数据。</p>");
                    } else {
                        send(ex, 404, "text/plain; charset=utf-8", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String arg(Map<String, String> q, String name) {
        return q.getOrDefault(name, "");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void text(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The same URL keeps its code; a URL without a scheme is taken as http. */
    private static synchronized String shorten(String url) {
        String target = url.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? url : "http://" + url;
        return codes.computeIfAbsent(target, t -> {
            String code = Integer.toString(targets.size() + 1, 36);
            targets.put(code, t);
            return code;
        });
    }

    /** Keeps generated media and answers the URL that serves it. */
    private static String keep(String ext, byte[] bytes) {
        String name = next.incrementAndGet() + "." + ext;
        media.put(name, bytes);
        return base + "media/" + name;
    }

    private static String ip(String ip) {
        String kind = ip.matches("\\d{1,3}(\\.\\d{1,3}){3}") && Arrays.stream(ip.split("\\.")).allMatch(p -> Integer.parseInt(p) < 256) ? "IPv4"
                : ip.contains(":") && ip.matches("[0-9a-fA-F:.]+") ? "IPv6" : null;
        InetAddress a;
        try {
            if (kind == null) throw new UnknownHostException(ip);
            a = InetAddress.getByName(ip); // a literal only (checked above): no lookup
        } catch (UnknownHostException e) {
            return ip + "\n不是 IPv4 或 IPv6 地址";
        }
        byte[] b = a.getAddress();
        String scope = a.isLoopbackAddress() ? "回环地址（本机）"
                : a.isLinkLocalAddress() ? "链路本地地址"
                : a.isSiteLocalAddress() || (b.length == 16 && (b[0] & 0xfe) == 0xfc) ? "私有地址（局域网）"
                : a.isMulticastAddress() ? "组播地址"
                : a.isAnyLocalAddress() ? "未指定地址" : "公网地址";
        return ip + "\n" + kind + " " + scope + "\n替身服务没有地理位置数据";
    }

    /** 16-bit mono 8 kHz WAV: a 0.2 s tone per character, its pitch taken from the character. */
    private static byte[] wav(String text) {
        int rate = 8000, per = rate / 5;
        int[] chars = text.isEmpty() ? new int[]{' '} : text.codePoints().toArray();
        ByteBuffer buf = ByteBuffer.allocate(44 + chars.length * per * 2).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + chars.length * per * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(chars.length * per * 2);
        for (int c : chars) {
            double freq = 220 * Math.pow(2, (c % 24) / 12.0);
            for (int i = 0; i < per; i++) {
                buf.putShort((short) (8000 * Math.sin(Math.PI * i / per) * Math.sin(2 * Math.PI * freq * i / rate)));
            }
        }
        return buf.array();
    }

    /** The text drawn centred and wrapped on a colour taken from it (code points where no font has the glyphs). */
    private static BufferedImage picture(String text, int w, int h, int variant) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((text.hashCode() & 0xffff) / 65536f + variant / 3f, 0.45f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Font font = new Font(Font.DIALOG, Font.BOLD, Math.min(w, h) / 8);
        String shown = font.canDisplayUpTo(text) < 0 ? text
                : text.codePoints().mapToObj(c -> c < 128 ? Character.toString(c) : String.format("U+%04X ", c)).collect(Collectors.joining()).trim();
        g.setFont(font);
        g.setColor(Color.DARK_GRAY);
        FontMetrics m = g.getFontMetrics();
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (int c : shown.codePoints().toArray()) {
            if (line.length() > 0 && m.stringWidth(line + Character.toString(c)) > w - 20) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.appendCodePoint(c);
        }
        lines.add(line.toString());
        int y = (h - lines.size() * m.getHeight()) / 2 + m.getAscent();
        for (String l : lines) {
            g.drawString(l, (w - m.stringWidth(l)) / 2, y);
            y += m.getHeight();
        }
        g.dispose();
        return image;
    }

    /** ×2 with bicubic interpolation. */
    private static BufferedImage enlarge(BufferedImage in) {
        BufferedImage out = new BufferedImage(in.getWidth() * 2, in.getHeight() * 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(in, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    /** Each pixel's grey level placed on the ramp dark blue - green - orange - pale yellow; alpha kept. */
    private static BufferedImage colour(BufferedImage in) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int p = in.getRGB(x, y);
                double grey = (0.299 * (p >> 16 & 255) + 0.587 * (p >> 8 & 255) + 0.114 * (p & 255)) / 255 * (RAMP.length - 1);
                int i = Math.min((int) grey, RAMP.length - 2);
                double f = grey - i;
                int rgb = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    rgb |= (int) Math.round((RAMP[i] >> shift & 255) * (1 - f) + (RAMP[i + 1] >> shift & 255) * f) << shift;
                }
                out.setRGB(x, y, p & 0xff000000 | rgb);
            }
        }
        return out;
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
