/*
 * Start and end get the OkHttp Call; success gets T, optionally flagged as cached; failure gets
 * the exception.
 */
package http;

import okhttp3.Call;

/**
 * 请求回调
 * @param <T> 结果类型
 */
public interface HttpListener<T> {

    void onHttpStart(Call call);

    void onHttpSuccess(T result);

    /** fromCache：结果来自缓存 */
    void onHttpSuccess(T result, boolean fromCache);

    void onHttpFail(Exception e);

    void onHttpEnd(Call call);
}
