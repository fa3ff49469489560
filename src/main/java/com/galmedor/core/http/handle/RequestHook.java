/*
 * Declares three typed callbacks on a request's data: one given a cached value, one answering true
 * or false for a body, and one given a parsed body.
 */
package com.galmedor.core.http.handle;

import com.galmedor.core.http.RequestLiveData;

public interface RequestHook<T> {

    void onCached(RequestLiveData<T> liveData, T cached);

    boolean shouldSave(T body);

    void onParsed(T body);
}
