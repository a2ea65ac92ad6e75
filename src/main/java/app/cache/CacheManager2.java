/*
 * Preloads media URLs in the background through one shared HttpProxyCacheServer, keeping one
 * CacheTask per URL in insertion order and running them one at a time on a single-thread executor.
 * preload records a task and queues it only while preloading is enabled. pauseTasks and
 * resumeTasks cancel or requeue tasks by comparing each task's priority with a current position.
 * getProxyUrl cancels any pending preload for a URL before returning the proxy address or the raw
 * URL. isCached checks the size of the complete or partial cache file, and the other methods use
 * it to decide whether to skip, requeue or route a URL.
 */
package app.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.StringDecoder;

import util.LogUtil;

public class CacheManager2 {
    /**
     * Lazily created singleton; getInstance builds it from the application context so an Activity
     * is not held for the life of the process.
     */
    public static CacheManager2 instance;
    public HttpProxyCacheServer proxyServer; // 代理服务器
    /**
     * A single thread, so queued tasks download one after another in submission order.
     */
    public ExecutorService executor;
    /**
     * Keyed by URL, so preloading the same URL again replaces the earlier map entry.
     */
    public LinkedHashMap<String, CacheTask> tasks;
    /**
     * While false, preload stores new tasks without queuing them, and resumeTasks can queue them
     * later.
     */
    public boolean preloadEnabled;

    public CacheManager2(Context context) {
        this.executor = Executors.newSingleThreadExecutor();
        this.tasks = new LinkedHashMap<>();
        this.preloadEnabled = true;

        // 初始化代理服务器
        this.proxyServer = ProxyFactory.getProxy(context);
    }

    public static CacheManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager2.class) {
                if (instance == null) {
                    instance = new CacheManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * priority is treated as a list position: pauseTasks and resumeTasks compare it with
     * currentPosition, for example priority 3 against position 5.
     */
    public void preload(String url, int priority) {
        if (isCached(url)) {
            return;
        }

        CacheTask task = new CacheTask();
        task.url = url;
        task.priority = priority;
        // The task reads through this proxy so that the downloaded bytes land in the proxy's
        // cache.
        task.proxyServer = proxyServer; // 注入代理服务器

        LogUtil.e(StringDecoder.decode("") + priority);
        tasks.put(url, task);

        // When paused, the task waits in the map until a resumeTasks call whose position rule
        // selects it.
        if (preloadEnabled) {
            task.enqueue(executor);
        }
    }

    /**
     * The task stays in the map, and cancel only sets a flag that the queued or running task
     * checks before or between reads.
     */
    public String getProxyUrl(String url) {
        // 取消预加载任务，已缓存时返回代理URL
        CacheTask task = tasks.get(url);
        if (task != null) {
            task.cancel();
        }

        if (isCached(url)) {
            return proxyServer.getProxyUrl(url);
        }
        // An uncached URL is returned unchanged, so the caller fetches it directly rather than
        // through the proxy.
        return url;
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException while the map is
     * being walked.
     */
    public void cancelAll() {
        Iterator<Map.Entry<String, CacheTask>> iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().cancel();
            iterator.remove();
        }
    }

    public void cancel(String url) {
        CacheTask task = tasks.get(url);
        if (task != null) {
            task.cancel();
            tasks.remove(url);
        }
    }

    /**
     * With currentPosition 5, isLoadPreVideo true cancels priorities 5, 6, 7 and so on, and false
     * cancels 5 and below. Cancelled tasks stay in the map so that resumeTasks can queue them
     * again.
     */
    public void pauseTasks(int currentPosition, boolean isLoadPreVideo) {
        LogUtil.d(StringDecoder.decode("") + currentPosition + StringDecoder.decode("") + isLoadPreVideo);
        preloadEnabled = false;

        for (Map.Entry<String, CacheTask> entry : tasks.entrySet()) {
            CacheTask task = entry.getValue();
            // 根据 isLoadPreVideo 决定取消当前位置之后还是之前的任务
            if (isLoadPreVideo) {
                if (task.priority >= currentPosition) {
                    task.cancel();
                }
            } else {
                if (task.priority <= currentPosition) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * With currentPosition 5, isLoadPreVideo true requeues uncached tasks with priority 4 or
     * lower, and false requeues 6 or higher. enqueue ignores a task that is still marked queued.
     */
    public void resumeTasks(int currentPosition, boolean isLoadPreVideo) {
        LogUtil.d(StringDecoder.decode("") + currentPosition + StringDecoder.decode("") + isLoadPreVideo);
        preloadEnabled = true;

        for (Map.Entry<String, CacheTask> entry : tasks.entrySet()) {
            CacheTask task = entry.getValue();
            if (isLoadPreVideo) {
                if (task.priority < currentPosition && !isCached(task.url)) {
                    task.enqueue(executor);
                }
            } else {
                if (task.priority > currentPosition && !isCached(task.url)) {
                    task.enqueue(executor);
                }
            }
        }
    }

    /**
     * A complete cache file counts once it is at least 1024 bytes, and a smaller one is deleted
     * and reported as not cached. With no complete file, a temp file counts from 1 MiB (1048576
     * bytes), the same point at which CacheTask stops reading; a 600 KB temp file gives false.
     */
    public final boolean isCached(String url) {
        boolean isCached = false;
        File file = proxyServer.getCacheFile(url);
        if (file.exists()) {
            if (file.length() >= 1024 ) {
                isCached = true;
            } else {
                file.delete();
            }
        } else {
            file = proxyServer.getTempCacheFile(url);
            if (file.exists()) {
                // 判读文件大小
                if (file.length() >= 1024 * 1024 ) {
                    isCached = true;
                }
            }
        }
        return isCached;
    }
}
