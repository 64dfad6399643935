/*
 * Default for the two-argument success: drops fromCache and calls the one-argument onHttpSuccess.
 */
package http;

/**
 * HttpListener 的默认实现
 */
public final class HttpListenerHelper {

    /** 缓存结果与网络结果同样处理 */
    public static <T> void onHttpSuccess(HttpListener<T> listener, T result, boolean fromCache) {
        listener.onHttpSuccess(result);
    }
}
