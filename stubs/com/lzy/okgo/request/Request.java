// Stand-in for OkGo's request base (com.lzy.okgo.request.base.Request): builds the okhttp3 call, answers on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

    Request(String url) {
        builder.url(url);
    }

    public R tag(Object tag) {
        builder.tag(tag);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers.headersMap != null) {
            for (java.util.Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return (R) this;
    }

    /** 只用到 NO_CACHE：缓存参数不起作用 */
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        return (R) this;
    }

    abstract RequestBody body();

    /** 异步请求；主线程上先回调 onSuccess 或 onError，再 onFinish */
    public void execute(final StringCallback callback) {
        // Unlike OkGo, onStart is never called and no cache is read, so the callback only gets
        // onSuccess or onError, then onFinish.
        builder.method(body() == null ? "GET" : "POST", body());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String text = response.body().string();
                    deliver(callback, response.isSuccessful() ? new Response<>(text, null)
                            : new Response<String>(text, new IOException("HTTP " + response.code())));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
