/*
 * Application subclass that, at startup, stores itself for static access, hands the context to
 * UtilContext and installs the handle HttpCore uses. The handle converts JSON with fastjson. It
 * keeps cached responses as strings in the same preferences file AppSetting uses, stored under the
 * cache key.
 */
package com.solnevik.upclub.core;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.galmedor.core.http.HttpCore;
import com.galmedor.core.http.RequestLiveData;
import com.galmedor.core.http.handle.HttpHandle;
import com.solnevik.upclub.utils.UtilContext;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else, because AppSetting.getInstance reads it. Code that
        // runs before this line finds it null.
        instance = this;
        UtilContext.setContext(this);
        HttpCore.setHandle(new HttpHandle() {
            @Override
            public <T> T deserialize(String content, Class<T> type) {
                return JSON.parseObject(content, type);
            }

            @Override
            public String serialize(Object body) {
                return JSON.toJSONString(body);
            }

            @Override
            public <T> String readCache(String cacheKey) {
                // Returns null when nothing is cached for the key. Cache keys share the
                // app_setting file with the settings keys, so they must not match one of those.
                return AppSetting.getInstance().getString(cacheKey, null);
            }

            @Override
            public void onRequest(String tag, RequestLiveData liveData, HttpUrl url) {

            }

            @Override
            public void writeCache(String value, String cacheKey) {
                // Written with apply, so a readCache right after sees the value even before it
                // reaches disk.
                AppSetting.getInstance().putString(cacheKey, value);
            }

            @Override
            public Interceptor getInterceptor() {
                return null;
            }
        });
    }
}
