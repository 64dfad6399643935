/*
 * Turns a successful handshake from HttpRequestUtils.fetchHeader into a paged search request. On
 * success it stores the extracted header value in the shared HttpHeaders and fills the task's
 * search URL template with the URL-encoded keyword and the page index. It then records the tag in
 * the shared list and executes an OkGo GET that CachedGetCallback handles. A failure is forwarded
 * to the ListCallback through ThreadUtil.post.
 */
package com.belnofen.somagnet.utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;

import app.config.StringDecoder;
import app.model.TaskInfo;
import app.callback.ListCallback;

import java.util.List;

class CachedGetListener implements HttpRequestUtils.ResponseListener {
    public final HttpHeaders headers;
    public final TaskInfo task;
    public final String keyword;
    public final int index;
    public final List tags;
    public final Object tag;
    public final ListCallback callback;

    public CachedGetListener(HttpHeaders httpHeaders, TaskInfo taskInfo, String keyword, int index, List list, Object tag, ListCallback listCallback) {
        this.headers = httpHeaders;
        this.task = taskInfo;
        this.keyword = keyword;
        this.index = index;
        this.tags = list;
        this.tag = tag;
        this.callback = listCallback;
    }

    @Override
    public void onSuccess(String headerValue, String location) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(headerValue);
        // This writes into the HttpHeaders object the caller passed in, so any later request that
        // reuses that object carries the header too.
        this.headers.headersMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue);
        String urlTemplate = this.task.getRequest().getSearchUrl();
        String encodedKeyword = EncodeUtils.urlEncode(this.keyword);
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.task.getName();
        // Every match of each decoded pattern is replaced; for example, with index 2 each match of
        // the second pattern becomes "2".
        String requestUrl = urlTemplate.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedKeyword).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(this.index));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestUrl);
        // The tag is added before execute so that CachedGetCallback.onFinish always finds it to
        // remove.
        this.tags.add(this.tag);
        OkGo.<String>get(requestUrl).tag(this.tag).headers(this.headers).cacheKey(cacheKey).cacheMode(CacheMode.NO_CACHE).cacheTime(3000L).execute(new CachedGetCallback(this));
    }

    @Override
    public void onFailure(String errorMessage) {
        if (this.callback != null) {
            // fetchHeader calls this from its own worker thread, so the callback is handed to
            // ThreadUtil.post rather than invoked there.
            ThreadUtil.post(() -> this.callback.onFailure(this.keyword, this.task, errorMessage));
        }
    }
}
