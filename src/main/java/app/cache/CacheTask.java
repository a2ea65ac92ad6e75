/*
 * Preloads one URL by reading it through the proxy server, so that the proxy writes the bytes into
 * its cache, and stops after about 1 MiB or when cancelled. The queued and cancelled flags
 * coordinate with the executor: enqueue submits a task only when it is not already queued, cancel
 * only flags queued tasks, and run clears both flags when it finishes so the task can be submitted
 * again. failedUrls is shared by all instances, so a URL whose download threw an exception is
 * skipped by every later download in the process.
 */
package app.cache;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.crypto.StringDecoder;

import util.LogUtil;

public class CacheTask implements Runnable {
    public String url;
    public int priority;
    /**
     * Read before run starts and between buffer reads, so a cancel takes effect at the next 8 KB
     * chunk.
     */
    public boolean cancelled;
    public boolean queued; // 表示任务是否在队列中
    public HttpProxyCacheServer proxyServer; // 代理服务器

    public CacheTask() {
    }

    // 取消当前任务
    public void cancel() {
        // Ignoring idle tasks keeps a stale flag from making the task's next run skip its
        // download.
        if(queued){
            cancelled = true;
        }
    }

    // 将任务加入执行队列
    public void enqueue(ExecutorService executor) {
        // Guards against submitting the same task twice while it is waiting or running.
        if(queued){
            return;
        }

        queued = true;
        executor.submit(this);
    }

    // 静态的失败URL列表，所有CacheTask实例共享
    public static final List<String> failedUrls = new ArrayList<>();

    public final void download() {
        if (failedUrls.contains(url)) { // 如果 URL 之前下载失败过，直接返回
            return;
        }

        LogUtil.e(StringDecoder.decode("") + priority);
        HttpURLConnection connection = null;
        // The count starts at -1, so with full 8 KB reads the 128th read leaves it at 1048575 and
        // the 129th read ends the loop.
        int loadedBytes = -1;

        try {
            // 获取代理地址
            String proxyUrl = proxyServer.getProxyUrl(url);
            // 创建连接
            connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
            // 5000 ms each for connect and read; a timeout throws and puts the URL in failedUrls.
            connection.setConnectTimeout(5000); // 设置连接超时时间
            connection.setReadTimeout(5000); // 设置读取超时时间

            BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
            byte[] buffer = new byte[8 * 1024]; // 缓冲区设置为8KB
            int bytesRead;

            // The bytes themselves are discarded, because the reads only drive the proxy to fetch
            // and cache the data.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // 处理每次读取到的字节数
                loadedBytes += bytesRead;
                if (!cancelled && loadedBytes < 1024*1024) {

                } else {
                    if (cancelled) {
                        LogUtil.e(StringDecoder.decode("") + priority + StringDecoder.decode("") + loadedBytes + StringDecoder.decode(""));
                    } else {
                        LogUtil.e(StringDecoder.decode("") + priority + StringDecoder.decode("") + loadedBytes + StringDecoder.decode(""));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode("") + priority + StringDecoder.decode("") + e.getMessage());
            // Any exception, including a timeout, makes every later download of this URL return at
            // once.
            failedUrls.add(url); // 将失败的 URL 添加到黑名单
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            LogUtil.e(StringDecoder.decode("") + priority);
        }
    }

    @Override
    public void run() {
        if (!cancelled) {
            download();
        }

        // Resetting both flags after each run, whether or not it downloaded, lets resumeTasks
        // queue the task again.
        queued = false;
        cancelled = false;
    }


}
