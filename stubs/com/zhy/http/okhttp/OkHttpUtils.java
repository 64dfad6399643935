// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): get().url(..).build().execute(..) as an async OkHttp GET.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;

    /**
     * okhttputils' get() returns a GetBuilder, and build() returns a RequestCall; this stub
     * returns the same object that holds only the URL, so headers, params and an id cannot be set.
     */
    public static OkHttpUtils get() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    /** 异步 GET；结果在主线程回调，出错（含地址无效）走 onError */
    public void execute(final StringCallback callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            fail(callback, null, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final String text = response.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id passed to callbacks is always 0 here, while okhttputils
                            // passes the id set on the request builder.
                            callback.onResponse(text, 0);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, call, e);
                }
            }
        });
    }

    private static void fail(final StringCallback callback, final Call call, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
