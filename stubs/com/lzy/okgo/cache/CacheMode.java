// Stand-in for OkGo's cache modes (com.lzy.okgo.cache.CacheMode): only NO_CACHE is used.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
