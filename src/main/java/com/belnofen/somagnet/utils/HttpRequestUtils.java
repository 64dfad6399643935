/*
 * Runs the handshake that comes before a search request. A plain GET to the site URL yields one
 * response header, from which a value is extracted by stripping a decoded marker, and then one or
 * more POSTs send that value back. Finally a ResponseListener gets the value and a URL.
 * requestWithCache pairs fetchHeader with CachedGetListener. requestWithCacheHeader pairs
 * fetchHeaderAndPost with HeaderCachedGetListener, which also runs postForm and passes a header
 * from its response onward. fetchHeader and fetchHeaderAndPost return at once and call their
 * listener from the thread they start, while postForm and postHost block the caller's thread.
 */
package com.belnofen.somagnet.utils;

import com.lzy.okgo.model.HttpHeaders;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import app.config.StringDecoder;
import app.model.TaskInfo;
import app.callback.ListCallback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestUtils
{
    /**
     * onSuccess gets the extracted header value and a URL: fetchHeader passes the original url,
     * while fetchHeaderAndPost passes the header from postForm's response. onFailure gets an
     * exception's toString().
     */
    public interface ResponseListener {
        public void onSuccess(String headerValue, String loadUrl);
        public void onFailure(String errorMessage);
    }

    /**
     * page becomes the listener's index and list the shared tag list. url is only the handshake
     * target; the search URL itself comes from the task.
     */
    public static void requestWithCache(HttpHeaders headers, TaskInfo taskInfo, Object tag, ListCallback callback, List<Object> list, String keyword, int page, String url) {
        HttpRequestUtils.fetchHeader(url, keyword, new CachedGetListener(headers, taskInfo, keyword, page, list, tag, callback));
    }

    /**
     * Same handshake as requestWithCache plus postForm, so the search URL is filled from
     * postForm's response header rather than the keyword.
     */
    public static void requestWithCacheHeader(HttpHeaders headers, TaskInfo taskInfo, Object tag, ListCallback callback, List<Object> list, String keyword, int page, String url) {
        HttpRequestUtils.fetchHeaderAndPost(url, keyword, taskInfo, new HeaderCachedGetListener(url, headers, taskInfo, page, list, tag, keyword, callback));
    }

    /**
     * The call returns immediately, and listener methods are invoked from the new thread. An
     * exception thrown inside listener.onSuccess is caught by the same catch and also reported
     * through onFailure.
     */
    public static void fetchHeader(String url, String keyword, ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh client is built per call, and by OkHttp's default this first GET follows
                // redirects.
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                try (Response response = okHttpClient.newCall(request).execute()) {
                    // A missing header gives "" through the default, so the contains checks below
                    // run on an empty string instead of null.
                    String rawHeader = response.header(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    String headerValue;
                    // Two decoded markers are tried in order, and only the first one found is
                    // stripped, every occurrence of it. If neither occurs, the value sent on is
                    // empty.
                    if (rawHeader.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        headerValue = rawHeader.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    } else if (rawHeader.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        headerValue = rawHeader.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    } else {
                        headerValue = "";
                    }
                    System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + rawHeader);
                    OkHttpClient postClient = new OkHttpClient();
                    // The POST carries a one-field form body. Its response header is read but not
                    // passed to the listener, which gets headerValue and url unchanged.
                    FormBody formBody = new FormBody.Builder().add(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).build();
                    URL reqUrl = new URL(url);
                    Response postResponse = postClient.newCall(new Request.Builder().url(url)
                            .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue)
                            .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), reqUrl.getHost())
                            .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reqUrl.getHost())
                            .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), url)
                            .addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .post(formBody).build()).execute();
                    String responseHeader = postResponse.header(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // This response is outside the try-with-resources, so it is closed by hand
                    // once its header has been read.
                    postResponse.close();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(responseHeader);
                    // Because this sits inside the try, a listener failure also lands in the catch
                    // below.
                    listener.onSuccess(headerValue, url);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.toString());
                    listener.onFailure(exception.toString());
                }
            }
        }).start();
    }

    /**
     * Sends the same GET and POST as fetchHeader, then runs postForm on the same worker thread.
     * The listener therefore receives postForm's outcome, not the original url.
     */
    public static void fetchHeaderAndPost(final String url, final String keyword, final TaskInfo taskInfo, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                try (Response response = okHttpClient.newCall(request).execute()) {
                    String rawHeader = response.header(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    String headerValue;
                    if (rawHeader.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        headerValue = rawHeader.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    } else if (rawHeader.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        headerValue = rawHeader.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    } else {
                        headerValue = "";
                    }
                    System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                    System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + rawHeader);
                    OkHttpClient postClient = new OkHttpClient();
                    FormBody formBody = new FormBody.Builder().add(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).build();
                    URL reqUrl = new URL(url);
                    Request postRequest = new Request.Builder().url(url).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), reqUrl.getHost()).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), url).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), url).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).post(formBody).build();
                    Response postResponse = postClient.newCall(postRequest).execute();
                    String header2 = postResponse.header(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    postResponse.close();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(reqUrl);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(header2);
                    // postForm is synchronous and catches its own exceptions, so the outer catch
                    // only sees failures from the GET and the first POST. The anonymous listener
                    // forwards both calls unchanged.
                    HttpRequestUtils.postForm(url, headerValue, keyword, taskInfo, new ResponseListener(){

                        @Override
                        public void onSuccess(String value, String location) {
                            listener.onSuccess(value, location);
                        }

                        @Override
                        public void onFailure(String message) {
                            listener.onFailure(message);
                        }
                    });
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.toString());
                    listener.onFailure(exception.toString());
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread on the network call. With redirects disabled, a redirect response
     * comes back as-is and its own headers can be read.
     */
    public static void postForm(String url, String headerValue, String keyword, TaskInfo taskInfo, ResponseListener listener) {
        try {
            // Ids 10001 and 10003 take the last branch, 10004 and 10005 the third, 10007 the
            // first, and every other id the second. Each branch builds a body from a decoded media
            // type and a decoded prefix followed by the keyword, URL-encoded with a decoded
            // charset name.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().followRedirects(false).build();
            // The body format depends on the task's id
            RequestBody requestBody = taskInfo.getId() != 10001 && taskInfo.getId() != 10003
                    ? taskInfo.getId() != 10004 && taskInfo.getId() != 10005
                    ? taskInfo.getId() == 10007
                    ? RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    : RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    : RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    : RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{})));
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            Request request = new Request.Builder().url(url).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), url).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), url).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).post(requestBody).build();
            // The response is closed at once; only its headers are used afterwards.
            Response response = okHttpClient.newCall(request).execute();
            response.close();
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + response.header(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The second argument is a response header and is null when that header is absent.
            // HeaderCachedGetListener puts it straight into the search URL.
            listener.onSuccess(headerValue, response.header(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.toString());
            listener.onFailure(exception.toString());
        }

    }

    /**
     * Like postForm but with a single body format, and the POST goes to a decoded prefix plus the
     * host of url rather than to url itself. It runs on the caller's thread, with redirects not
     * followed.
     */
    public static void postHost(String url, String headerValue, String keyword, ResponseListener listener) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().followRedirects(false).build();
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, StringDecoder.decode(new byte[]{}, new byte[]{})));
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            URL reqUrl = new URL(url);
            Request request = new Request.Builder().url(StringDecoder.decode(new byte[]{}, new byte[]{}) + reqUrl.getHost()).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reqUrl.getHost()).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reqUrl.getHost()).addHeader(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();
            response.close();
            // The second argument joins a decoded prefix, the host, the response header and a
            // decoded suffix. A missing header becomes the text "null" through string
            // concatenation. The listener is called before the logging below, so if onSuccess
            // throws, that logging is skipped and onFailure is called as well.
            listener.onSuccess(headerValue, StringDecoder.decode(new byte[]{}, new byte[]{}) + reqUrl.getHost() + response.header(StringDecoder.decode(new byte[]{}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + response.header(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Prints every response header name with its value.
            for (String name : response.headers().names()) {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + response.header(name));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.toString());
            listener.onFailure(exception.toString());
        }

    }
}
