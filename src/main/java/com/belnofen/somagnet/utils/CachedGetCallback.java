/*
 * Handles the outcome of the search-page GET that CachedGetListener starts, reading keyword, task,
 * callback and tag through the listener it was built with. A successful body goes to the
 * XPathScraper list parser together with the ListCallback. An error is reported to the
 * ListCallback, if there is one, with the exception text appended to a decoded prefix.
 */
package com.belnofen.somagnet.utils;

import com.lzy.okgo.model.Response;

import app.config.StringDecoder;
import app.scrape.XPathScraper;
import callback.TextCallback;

class CachedGetCallback extends TextCallback {
    public final CachedGetListener outer;

    public CachedGetCallback(CachedGetListener cachedGetListener) {
        this.outer = cachedGetListener;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Undoes the add that CachedGetListener made just before executing the request. Because
        // onFinish runs after both success and error, the shared list keeps only the tags of
        // requests still running.
        this.outer.tags.remove(this.outer.tag);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(response.getException().toString());
        if (this.outer.callback != null) {
            this.outer.callback.onFailure(this.outer.keyword, this.outer.task, StringDecoder.decode(new byte[]{}, new byte[]{}) + response.getException().toString());
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(response.body().toString());
        XPathScraper.getInstance().startParseList(response.body(), this.outer.keyword, this.outer.task, this.outer.callback);
    }
}
