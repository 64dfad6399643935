/*
 * Turns a successful result of HttpRequestUtils.fetchHeaderAndPost into a paged search request.
 * Unlike CachedGetListener, it fills the search URL template with the location string that
 * postForm read from its POST response, not with the encoded keyword. It also stores the extracted
 * header value in the shared HttpHeaders, adds the tag to the shared list and runs an OkGo GET
 * handled by HeaderCachedGetCallback. Failures are posted to the ListCallback through ThreadUtil.
 */
package com.belnofen.somagnet.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;

import app.config.StringDecoder;
import app.model.TaskInfo;
import app.callback.ListCallback;

import java.util.List;

class HeaderCachedGetListener implements HttpRequestUtils.ResponseListener {
    public final String url;
    public final HttpHeaders headers;
    public final TaskInfo task;
    public final int index;
    public final List tags;
    public final Object tag;
    public final String keyword;
    public final ListCallback callback;

    public HeaderCachedGetListener(String url, HttpHeaders httpHeaders, TaskInfo taskInfo, int index, List list, Object tag, String keyword, ListCallback listCallback) {
        this.url = url;
        this.headers = httpHeaders;
        this.task = taskInfo;
        this.index = index;
        this.tags = list;
        this.tag = tag;
        this.keyword = keyword;
        this.callback = listCallback;
    }

    @Override
    public void onSuccess(String headerValue, String location) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(headerValue);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.url);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(location);
        this.headers.headersMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), headerValue);
        String urlTemplate = this.task.getRequest().getSearchUrl();
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.task.getName();
        // location is the header postForm read and is null when that header is missing. replaceAll
        // then throws, and because this runs inside postForm's try block, the exception is
        // reported through onFailure instead.
        String requestUrl = urlTemplate.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), location).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(this.index));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestUrl);
        // The tag must be added before execute; HeaderCachedGetCallback.onFinish removes it when
        // the request ends.
        this.tags.add(this.tag);
        OkGo.<String>get(requestUrl).tag(this.tag).headers(this.headers).cacheKey(cacheKey).cacheMode(CacheMode.NO_CACHE).cacheTime(3000L).execute(new HeaderCachedGetCallback(this));
    }

    @Override
    public void onFailure(String errorMessage) {
        if (this.callback != null) {
            // fetchHeaderAndPost calls this from a background thread, so the ListCallback is
            // reached through ThreadUtil.post rather than directly.
            ThreadUtil.post(() -> this.callback.onFailure(this.keyword, this.task, errorMessage));
        }
    }
}
