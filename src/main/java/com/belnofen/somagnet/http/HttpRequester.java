/*
 * Fetches text with HTTP GET through OkHttp and reports it to a ResultCallback. fetchConfigAsync
 * runs a blocking call on a new thread against a URL built around AppPreferences.endpoint.
 * requestUrl enqueues a call on OkHttp's own dispatcher. In both, onSuccess gets the body text for
 * status 200 to 299 and onFailure gets a message otherwise. Both callbacks run on a background
 * thread, not on the caller's thread.
 */
package com.belnofen.somagnet.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import callback.ResultCallback;
import app.config.StringDecoder;
import app.storage.AppPreferences;

public class HttpRequester {
    public static void fetchConfigAsync(ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call builds its own client, so no connection state is shared between calls.
                OkHttpClient client = new OkHttpClient();
                // The URL is a decoded prefix, then AppPreferences.endpoint, then a decoded
                // suffix, read when the thread runs rather than when the method is called.
                Request request = new Request.Builder()
                        .url(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppPreferences.endpoint + StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .build();
                // try-with-resources closes the response on every path.
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // onSuccess is called inside the try, so an exception thrown by onSuccess
                    // itself also lands here and onFailure follows it.
                    callback.onFailure(e.toString());
                }
            }
        }).start();
    }

    public static void requestUrl(String url, ResultCallback callback) {
        OkHttpClient client = new OkHttpClient();
        // OkHttp's Request.Builder.url throws IllegalArgumentException for a malformed URL, on the
        // caller's thread, before anything is enqueued.
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it.
                    String res = response.body().string();
                    callback.onSuccess(res);
                    System.out.println(res);
                } else {
                    // Closed here because the body is not read on this path.
                    response.close();
                    callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The status code goes only to standard output; the message given to onFailure
                    // does not contain it.
                    System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + response.code());
                }
            }
        });
    }
}
