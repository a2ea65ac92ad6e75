// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (not served by
// any registry here): a local HTTP proxy on 127.0.0.1 that fetches a video over OkHttp, streams
// it to the player and keeps a copy ("<md5>.download" while loading, "<md5>" once complete), the
// oldest copies dropped past maxCacheSize. A complete copy is served from disk, ranges included.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.Md5Util;

public class HttpProxyCacheServer {

    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    private final File cacheRoot;
    private final long maxCacheSize;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
        cacheRoot.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread acceptor = new Thread(this::accept, "video-cache-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The address to play: the complete copy when there is one, else the proxy's. */
    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    /**
     * The file name is the URL's MD5 alone, with no extension; the library's default name
     * generator adds the URL's file extension after the MD5.
     */
    public File getCacheFile(String url) {
        return new File(cacheRoot, Md5Util.md5(url));
    }

    public File getTempCacheFile(String url) {
        return new File(cacheRoot, Md5Util.md5(url) + ".download");
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long offset = 0;
            for (String header; (header = reader.readLine()) != null && !header.isEmpty(); ) {
                Matcher m = RANGE.matcher(header);
                if (m.find()) {
                    offset = Long.parseLong(m.group(1));
                }
            }
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            OutputStream out = s.getOutputStream();
            File cached = getCacheFile(url);
            if (cached.exists()) {
                serveFile(cached, offset, out);
            } else {
                serveOrigin(url, cached, offset, out);
            }
        } catch (IOException | RuntimeException ignored) {
            // the player went away or the origin failed: the connection is closed
        }
    }

    private void serveFile(File file, long offset, OutputStream out) throws IOException {
        long length = file.length();
        writeHeaders(out, offset > 0 ? 206 : 200, length - offset, offset, length);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        out.flush();
    }

    /** Streams url from offset; a full answer is kept in cached, loaded beside it as ".download". */
    private void serveOrigin(String url, File cached, long offset, OutputStream out) throws IOException {
        // Origin requests go through OkHttp here, whereas the library fetches from the origin with
        // HttpURLConnection.
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                out.write(("HTTP/1.1 " + response.code() + " Error\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                return;
            }
            long length = response.body().contentLength();
            boolean partial = response.code() == 206;
            writeHeaders(out, response.code(), length, partial ? offset : 0, partial || length < 0 ? -1 : length);
            File temp = new File(cached.getPath() + ".download");
            boolean keep = !partial;
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream copy = keep ? new FileOutputStream(temp) : null) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (copy != null) {
                        copy.write(buffer, 0, n);
                        written += n;
                    }
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
            if (keep && (length < 0 || written == length) && temp.renameTo(cached)) {
                trim();
            }
        }
    }

    private static void writeHeaders(OutputStream out, int code, long contentLength, long offset, long total) throws IOException {
        // Content-Type is always video/mp4 in this stub, whereas the library sends the MIME type
        // it learns from the source.
        StringBuilder headers = new StringBuilder("HTTP/1.1 ").append(code).append(code == 206 ? " Partial Content" : " OK")
                .append("\r\nAccept-Ranges: bytes\r\nContent-Type: video/mp4\r\n");
        if (contentLength >= 0) {
            headers.append("Content-Length: ").append(contentLength).append("\r\n");
        }
        if (code == 206 && total >= 0) {
            headers.append("Content-Range: bytes ").append(offset).append('-').append(total - 1).append('/').append(total).append("\r\n");
        }
        out.write(headers.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** Drops the least recently written complete copies until the cache fits maxCacheSize. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        for (int i = 0; i < files.length && size > maxCacheSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public static final class Builder {
        private final Context context;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            return new HttpProxyCacheServer(new File(base, "video-cache"), maxCacheSize);
        }
    }
}
