/*
 * Chooses how a request combines cached and network results for its observers.
 */
package com.galmedor.core.http.cache;

public enum CacheMode {
    /**
     * 先返回缓存，再请求网络并返回结果
     */
    CACHE_NETWORK,
    /**
     * 先返回缓存，再请求网络只更新缓存
     */
    CACHE_NETWORK_SLIENT,
    /**
     * 请求网络，失败时返回缓存
     */
    NETWORK_FAIL_CACHE
}
