/*
 * Describes one HTTP request through chained setters and publishes its result as LiveData. On
 * first activation, or on the first addObserver call, the object submits itself to HttpCore's
 * thread pool; run checks the cache, makes a blocking OkHttp call, parses the body through
 * HttpCore and hands the result to deliver. The cache mode decides whether a cached value is shown
 * first, whether a fresh one skips the network, and whether network results or failures replace
 * it. loadCache and executeSync run on the caller's thread and clear attached, so their result
 * goes to pendingValue instead of the LiveData value.
 */
package com.galmedor.core.http;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galmedor.core.http.cache.CacheMode;
import com.galmedor.core.http.handle.RequestHook;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import okio.BufferedSink;

public class RequestLiveData<T> extends LiveData<HttpResp<T>> implements Runnable {

    public static String noGlobalParamKey = "no_global_pram_key";
    public static String globalParamKeyDevices = "global_pram_key_insert_devices";
    private HashMap<String, String> headers;
    private byte[] body;
    private String mediaType = "text/json";
    public String method = "GET";
    private HttpUrl.Builder urlBuilder = null;
    private Charset charset = Charset.forName("utf-8");
    private HashMap<String, String> formParams;
    private String cacheKey;
    private long cacheTime;
    private CacheMode cacheMode;
    private Class<T> type;
    private HttpResp<T> cachedResp;
    private RequestHook<T> hook;
    boolean running = false;
    /**
     * When false, setValue and getValue use pendingValue instead of the LiveData value, so
     * synchronous calls can return results without notifying observers.
     */
    boolean attached = true;
    boolean forceRefresh = false;
    /**
     * Set once the request has been submitted, so later activations do not resend it unless
     * forceRefresh is set.
     */
    boolean registered = false;
    private List<Observer<HttpResp<T>>> observers;
    private HttpResp<T> pendingValue;
    private String tag;
    private final Object lock = new Object();
    @Nullable
    private volatile Handler handler;

    public RequestLiveData(String url, Class<T> type) {
        // HttpUrl.parse returns null for a malformed URL, which makes this line throw
        // NullPointerException.
        urlBuilder = HttpUrl.parse(url).newBuilder();
        this.type = type;
    }

    /**
     * 缓存有效并已分发时返回true
     */
    private boolean tryCache() {
        // cachedResp is kept in every mode because onFailure and the hook in executeRequest use it
        // later. It is delivered now only in the two CACHE_NETWORK modes, and only a still-fresh
        // entry returns true to skip the network; a stale one is shown and the request still goes
        // out.
        cachedResp = HttpCore.getCache(cacheKey, cacheTime, cacheMode, type);
        if (cachedResp != null && (cacheMode == CacheMode.CACHE_NETWORK || cacheMode == CacheMode
                .CACHE_NETWORK_SLIENT)) {
            deliver(cachedResp);
            if (cachedResp.fromCache) {
                return true;
            }
        }
        return false;
    }

    private void executeRequest() throws IOException {
        // The handle is told about the request before the client is built, and a new client with
        // 10 s connect and 20 s read timeouts is created for every call.
        HttpCore.onRequest(tag, this, urlBuilder.build());
        final HttpUrl build = urlBuilder.build();
        Interceptor headerInterceptor = HttpCore.getInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout
                (10, TimeUnit.SECONDS)
                .readTimeout
                        (20, TimeUnit.SECONDS);
        if (headerInterceptor != null) {
            builder.addInterceptor(headerInterceptor);
        }
        OkHttpClient client = builder
                .build();
        Request.Builder URLBuilder = new Request.Builder()
                .url(build).method(method, buildRequestBody());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                URLBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (cachedResp != null && cachedResp.data != null && this.hook != null) {
            hook.onCached(this, cachedResp.data);
        }
        // Blocks the current thread; network exceptions propagate to run, which reports them, or
        // to the caller of executeSync.
        Response rawResp = client.newCall(URLBuilder.build()).execute();

        if (rawResp.isSuccessful()) {
            if (onResponse(rawResp)) return;
        } else {
            onFailure(rawResp, null);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        attached = true;
        // forceRefresh is never cleared in this class, so once it is set every activation
        // resubmits the request.
        if (!registered || forceRefresh) {
            HttpCore.execute(this);
            registered = true;
        }
    }

    @Override
    public void run() {
        running = false;
        try {
            // Any exception from the cache lookup or the request ends in onFailure with no
            // response; a fresh cache hit returns before the network call.
            if (tryCache()) {
                return;
            }
            executeRequest();

        } catch (Throwable e) {
            onFailure(null, e);
        }
        running = true;
    }

    public RequestLiveData<T> addQueryParams(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys are lowercased before replacing, e.g. {"Page":"2"} removes every page parameter
            // and adds page=2; a null value is sent as an empty one.
            String key = entry.getKey().toLowerCase();
            urlBuilder.removeAllQueryParameters(key);
            urlBuilder.addQueryParameter(key, entry.getValue() == null ? "" : entry.getValue());
        }
        return this;
    }

    public RequestLiveData<T> addFormParam(String key, String value) {
        if (formParams == null) {
            formParams = new HashMap<>(6);
        }
        this.formParams.put(key, value);
        return this;
    }

    public RequestLiveData<T> setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestLiveData<T> addQueryParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }

        // Unlike addQueryParams, the key is kept as given; existing values for it are replaced,
        // and a null value is sent as an empty one.
        urlBuilder.removeAllQueryParameters(key);
        urlBuilder.addQueryParameter(key, value == null ? "" : value);
        return this;
    }

    public RequestLiveData<T> setMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    @Nullable
    public HttpResp<T> getValue() {
        // While detached, reads come from pendingValue, which is what loadCache and executeSync
        // return.
        if (attached) {
            return super.getValue();
        } else {
            return pendingValue;
        }
    }

    private RequestBody buildRequestBody() {
        // Methods that cannot carry a body, such as GET and HEAD, get null; all others get a body,
        // which is empty when neither form params nor a body are set.
        boolean hasRequestBody = HttpMethod.permitsRequestBody(method);
        return hasRequestBody ? new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(mediaType);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Form params take precedence over body and are URL-encoded in the charset. Their
                // order follows HashMap iteration, e.g. {a=1,b=2} may give "a=1&b=2" or
                // "b=2&a=1". The media type is not switched to a form type.
                if (formParams != null) {
                    StringBuilder builder = new StringBuilder();
                    boolean hasAddParm = false;
                    for (Map.Entry<String, String> entry : formParams.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!hasAddParm) {
                            hasAddParm = true;
                        } else {
                            builder.append("&");
                        }
                        builder.append(URLEncoder.encode(String.valueOf(key), charset.name()));
                        builder.append("=");
                        builder.append(URLEncoder.encode(String.valueOf(value), charset.name()));
                    }
                    sink.writeString(builder.toString(), charset);
                    return;
                }
                if (body != null) {
                    sink.write(body);
                }
            }
        } : null;
    }

    public RequestLiveData<T> addHeader(String key, String value) {
        if (headers == null) {
            this.headers = new HashMap<>(5);
        }
        headers.put(key, value);
        return this;
    }

    public RequestLiveData<T> setCharset(String charset) {
        // Unknown names throw here; the charset affects setBody(String) only when set before it,
        // and form encoding at send time.
        this.charset = Charset.forName(charset);
        return this;
    }

    public RequestLiveData<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public HttpResp<T> loadCache() throws IOException {
        // attached stays false until onActive runs again. tryCache delivers only in the two
        // CACHE_NETWORK modes, so in other modes this returns the earlier pendingValue, which is
        // null at first.
        this.attached = false;
        tryCache();
        return getValue();
    }

    public HttpResp<T> executeSync() throws IOException {
        // The cache is not consulted here, so the result is the network response or failure; with
        // CACHE_NETWORK_SLIENT and an earlier cachedResp, a success is not delivered and the
        // previous pendingValue is returned.
        this.attached = false;
        executeRequest();
        return getValue();
    }

    private void deliver(final HttpResp<T> resp) {
        // Attached: extra observers run on the main thread and the value is posted to LiveData,
        // which works from worker threads. Detached: the setValue override stores the value in
        // pendingValue without calling LiveData's main-thread setter.
        if (attached) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (observers != null) {
                        for (Observer<HttpResp<T>> observer : observers) {
                            observer.onChanged(resp);
                        }
                    }
                }
            });
            postValue(resp);
        } else {
            this.setValue(resp);
        }
    }


    public RequestLiveData<T> addEncodedQueryParam(String key, String value) {
        urlBuilder.addEncodedQueryParameter(key, value);
        return this;
    }

    public RequestLiveData<T> setBody(String body) {
        // Encoded with the charset set at the time of this call; a later setCharset does not
        // change these bytes.
        return setBody(body.getBytes(charset));
    }

    public RequestLiveData<T> setBody(Object body) {
        // Serialized by the handle, then encoded as a string with the current charset.
        return setBody(HttpCore.serialize(body));
    }

    public RequestLiveData<T> setBody(InputStream body) throws IOException {
        return setBody(HttpCore.readBytes(body));
    }

    public RequestLiveData<T> setBody(byte[] bytes) {
        this.body = bytes;
        return this;
    }

    public RequestLiveData<T> setType(Class<T> type) {
        this.type = type;
        return this;
    }

    public RequestLiveData<T> setHook(RequestHook<T> hook) {
        this.hook = hook;
        return this;
    }

    public RequestLiveData<T> setCache(String key, long cacheTime, CacheMode cacheMode) {
        this.cacheKey = key;
        this.cacheTime = cacheTime;
        this.cacheMode = cacheMode;
        return this;
    }

    public void addObserver(@NonNull Observer<HttpResp<T>> observer) {
        if (observers == null) {
            // Only the first call can start the request: when LiveData has no observers, onActive
            // is called directly so the request runs without a lifecycle owner.
            observers = new ArrayList<>(2);
            if (!hasObservers()) {
                onActive();
            }
        }
        observers.add(observer);
    }

    private void onFailure(Response rawResp, Throwable e) {
        // NETWORK_FAIL_CACHE falls back to any cached entry, stale or not, and closes the unused
        // response.
        if (cacheMode == CacheMode.NETWORK_FAIL_CACHE && cachedResp != null) {
            if (rawResp != null) rawResp.close();
            deliver(cachedResp);
            return;
        }
        boolean retCache = cacheMode == CacheMode.CACHE_NETWORK_SLIENT || cacheMode == CacheMode
                .CACHE_NETWORK;
        // In the CACHE_NETWORK modes the cached value was already delivered when tryCache loaded
        // it, so the failure is not delivered.
        if (retCache && cachedResp != null) {
            if (rawResp != null) rawResp.close();
            return;
        }

        // Otherwise observers get a failed result carrying the raw response, if any, and the
        // exception.
        deliver(new HttpResp<T>(rawResp, null, false, e));
    }

    private boolean onResponse(Response rawResp) throws IOException {
        // string() reads the whole body and closes it, so it cannot be read a second time.
        String bodyStr = rawResp.body().string();
        T body = HttpCore.deserialize(bodyStr, type);
        // The raw text, not the parsed object, is cached with the current time, unless a hook
        // rejects the parsed value.
        if (hook == null || hook.shouldSave(body)) {
            HttpCore.saveCache(bodyStr, cacheKey, cacheTime, cacheMode);
        }
        if (hook != null) {
            hook.onParsed(body);
        }
        boolean retCache = cacheMode == CacheMode.CACHE_NETWORK_SLIENT;
        // CACHE_NETWORK_SLIENT keeps the cached value that was already shown: the new data is
        // saved and passed to the hook but not delivered.
        if (retCache && cachedResp != null) {
            return true;
        }
        deliver(new HttpResp<>(rawResp, body, true, null));
        return false;
    }

    public RequestLiveData<T> setForceRefresh() throws IOException {
        forceRefresh = true;
        return this;
    }

    private void postToMain(Runnable runnable) {
        // Lazy creation with a second check under the lock; handler is volatile, so a thread that
        // skips the lock sees a fully built Handler.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        handler.post(runnable);
    }

    @Override
    protected void setValue(HttpResp<T> value) {
        // Detached calls come from loadCache and executeSync, which may run off the main thread,
        // so the value is kept locally instead of going to LiveData.
        if (attached) {
            super.setValue(value);
        } else {
            this.pendingValue = value;
        }
    }
}
