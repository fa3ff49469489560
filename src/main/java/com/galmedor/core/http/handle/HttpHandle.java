/*
 * Hooks the HTTP layer calls for JSON conversion, string cache storage, per-request notification
 * and an extra OkHttp interceptor; the app installs one implementation.
 */
package com.galmedor.core.http.handle;

import com.galmedor.core.http.RequestLiveData;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public interface HttpHandle {

    <T> T deserialize(String content, Class<T> type);

    String serialize(Object body);

    <T> String readCache(String cacheKey);

    void onRequest(String tag, RequestLiveData liveData, HttpUrl url);

    void writeCache(String value, String cacheKey);

    Interceptor getInterceptor();
}
