/*
 * Lazily builds one HttpProxyCacheServer, capped at 512 MiB (536870912 bytes) of cache, and shares
 * it with the cache manager and its tasks. isCached checks whether that proxy's cache root passes
 * CacheUtils.isValid.
 */
package app.cache;

import support.CacheUtils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyFactory {
    public static HttpProxyCacheServer proxy;

    public static boolean isCached(Context context){
        HttpProxyCacheServer proxy = ProxyFactory.getProxy(context);
        return CacheUtils.isValid(proxy.getCacheRoot());
    }

    // 懒加载获取代理服务器
    public static HttpProxyCacheServer getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    // 创建代理服务器
    public static HttpProxyCacheServer newProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        // 设置缓存大小
        builder.maxCacheSize(1024 * 1024 * 512);

        return builder.build();
    }

}
