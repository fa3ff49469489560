/*
 * Holds the outcome passed to observers: the data, a success flag, whether it came from the cache
 * and, for network answers, the raw OkHttp response and any error.
 */
package com.galmedor.core.http;

import okhttp3.Response;

/**
 * One result of a RequestLiveData: a cache hit or a network answer.
 */
public class HttpResp<T> {
    public T data;
    public boolean success;
    public boolean fromCache;
    public Response raw;
    public Throwable error;

    /**
     * A cache hit is always marked successful, and its raw response and error stay null.
     */
    public HttpResp(T data, boolean fromCache) {
        this.data = data;
        this.fromCache = fromCache;
        this.success = true;
    }

    public HttpResp(Response raw, T data, boolean success, Throwable e) {
        this.raw = raw;
        this.data = data;
        this.success = success;
        this.error = e;
    }
}
