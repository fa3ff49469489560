/*
 * Static bridge between RequestLiveData and one replaceable HttpHandle, which supplies
 * serialization, cache storage, a per-request callback and an optional OkHttp interceptor. Until
 * setHandle is called, the default handle returns null from every method and ignores callbacks, so
 * parsing, caching and interception do nothing. Cache entries travel as one string: the write time
 * in milliseconds, a '#', then the raw body. Requests run on a fixed pool of three worker threads.
 */
package com.galmedor.core.http;

import android.text.TextUtils;

import com.galmedor.core.http.cache.CacheMode;
import com.galmedor.core.http.handle.HttpHandle;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import okio.BufferedSource;
import okio.Okio;

public class HttpCore {

    private static HttpHandle handle = new HttpHandle() {
        @Override
        public <T> T deserialize(String content, Class<T> type) {
            return null;
        }

        @Override
        public String serialize(Object body) {
            return null;
        }

        @Override
        public <T> String readCache(String cacheKey) {
            return null;
        }

        @Override
        public void onRequest(String tag, RequestLiveData liveData, HttpUrl url) {

        }

        @Override
        public void writeCache(String value, String cacheKey) {

        }

        @Override
        public Interceptor getInterceptor() {
            return null;
        }
    };
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Replaces the handle shared by every request; getCache, deserialize, onRequest, saveCache and
     * getInterceptor check it for null before use.
     */
    public static void setHandle(HttpHandle handle) {
        HttpCore.handle = handle;
    }

    static String serialize(Object o) {
        return handle.serialize(o);
    }

    /**
     * Reads the stream to its end into one array; a null stream gives null rather than an empty
     * array.
     */
    static byte[] readBytes(InputStream body) throws IOException {
        if (body == null) {
            return null;
        }
        BufferedSource source = Okio.buffer(Okio.source(body));
        return source.readByteArray();
    }

    static <T> HttpResp<T> getCache(String cacheKey, long cacheTime, CacheMode cacheMode, Class<T> type) {
        try {
            if (handle == null || TextUtils.isEmpty(cacheKey)) {
                return null;
            }
            // 缓存格式: 时间戳#内容
            String cache = handle.readCache(cacheKey);
            if (!TextUtils.isEmpty(cache)) {
                int index = cache.indexOf("#");
                if (index < 0) {
                    return null;
                }
                // A non-numeric prefix throws here and the catch below turns it into null.
                // Example: stored at 1000 and read at 1500 with cacheTime 600 gives |500| < 600,
                // so fromCache is true; with cacheTime 400 the data is still returned but marked
                // as not fresh.
                long time = Long.parseLong(cache.substring(0, index));
                cache = cache.substring(index + 1);
                boolean fromCache = Math.abs(System.currentTimeMillis() - time) < cacheTime;
                return new HttpResp<>(deserialize(cache, type), fromCache);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    static <T> T deserialize(String content, Class<T> type) {
        if (handle != null) {
            return handle.deserialize(content, type);
        }
        return null;
    }

    static void onRequest(String tag, RequestLiveData liveData, HttpUrl url) {
        if (handle != null) {
            handle.onRequest(tag, liveData, url);
        }
    }

    static void saveCache(String body, String cacheKey, long cacheTime, CacheMode cacheMode) {
        try {
            if (handle != null && !TextUtils.isEmpty(cacheKey)) {
                // Writes the format getCache parses; failures are printed and never reach the
                // request.
                handle.writeCache(System.currentTimeMillis() + "#" + body, cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Interceptor getInterceptor() {
        if (handle != null) {
            return handle.getInterceptor();
        }
        return null;
    }

    static void execute(RequestLiveData liveData) {
        // At most three requests run at once; further ones wait in the pool's queue.
        executor.submit(liveData);
    }
}
