/*
 * Sends search requests to the enabled subscribed sites and fetches item detail pages, then hands
 * each raw response text to XPathScraper, which parses it and reports to the caller's callback. A
 * search runs requestFirst or requestAll, then requestEach, then doRequest once per enabled
 * TaskInfo. doRequest checks the task and sends a GET or POST built from the task's request
 * settings, unless the task's id sends it through HttpRequestUtils. The singleton's shared tags
 * list records the tags of in-flight list requests so that cancelAll can cancel them through OkGo.
 * fetchData handles detail pages separately and never adds to that list.
 */
package com.belnofen.somagnet.search.request;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.belnofen.somagnet.helper.SubscribeSiteManager;
import com.belnofen.somagnet.utils.HttpRequestUtils;

import app.config.StringDecoder;
import app.scrape.XPathScraper;

import app.model.SearchItem;
import app.model.TaskInfo;

import app.callback.DetailCallback;
import app.callback.ListCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import callback.TextCallback;

public class SearchRequestManager {
    private final static String prefix = "";

    public static String getPrefix() {
        return prefix;
    }

    /**
     * Each GET or POST list request in doRequest adds its tag before executing and removes it in
     * onFinish. The list is also passed to HttpRequestUtils, so a tag can appear several times at
     * once.
     */
    private List<Object> tags;
    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads cannot
     * see a reference to a partly built instance.
     */
    private volatile static SearchRequestManager instance = null;

    private SearchRequestManager() {
        tags = new ArrayList<>();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static SearchRequestManager getInstance() {
        if (instance == null) {
            synchronized (SearchRequestManager.class) {
                if (instance == null) {
                    instance = new SearchRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels every tag recorded at this moment but leaves the list unchanged; entries leave the
     * list only through the onFinish callbacks.
     */
    public void cancelAll() {
        for (Object tag : tags) {
            OkGo.getInstance().cancelTag(tag);
        }
    }

    /**
     * Accepts any tag, whether or not it is in tags, and does not touch the list.
     */
    public void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * An item with a magnet succeeds at once with no request. An item with no task, no expression
     * model or no url fails. Otherwise the detail page is fetched by GET and its body goes to
     * startLoadDetail, which reports to the callback.
     */
    public void fetchData(final SearchItem item, final DetailCallback callback) {
        try {
            if (item == null) {
                if (callback != null) {
                    callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            if (!TextUtils.isEmpty(item.getMagnet())) {
                // direct magnet
                callback.onSuccess(item);
                return;
            } else if (item.getTask() == null) {
                if (callback != null) {
                    callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else if (item.getTask().getExpressionModel() == null) {
                if (callback != null) {
                    callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else if (TextUtils.isEmpty(item.getUrl())) {
                if (TextUtils.isEmpty(item.getMagnet())) {
                    if (callback != null) {
                        callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else if (callback != null) {
                    callback.onSuccess(item);
                }
                return;
            } else {
                // The method string chooses the request kind by comparing it with decoded
                // constants. getRequest() returning null here throws, and the catch at the end
                // turns that into onFailure.
                String method = item.getTask().getRequest().getMethod();
                String finalUrl = item.getUrl();
                String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                String callTag = item.getTask().getName();
                cacheKey = cacheKey + callTag + StringDecoder.decode(new byte[]{}, new byte[]{});
                LinkedHashMap headersMap = item.getTask().getRequest().getHeader();
                // A task with no configured headers gets an empty map, so the HttpHeaders object
                // below is never left holding null.
                if (headersMap == null) {
                    headersMap = new LinkedHashMap();
                }
                HttpHeaders httpHeaders = new HttpHeaders();
                // The task's own map is assigned directly instead of copied entry by entry, so the
                // headers sent are exactly the task's configured entries.
                httpHeaders.headersMap = headersMap;
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // No tag is set on this detail request, so neither cancel nor cancelAll can
                    // stop it. NO_CACHE means the response is never served from the cache entry
                    // named by cacheKey.
                    OkGo.<String>get(finalUrl)
                            .headers(httpHeaders)
                            .cacheKey(cacheKey)
                            .cacheMode(CacheMode.NO_CACHE)
                            .cacheTime(3000)
                            .execute(new TextCallback() {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    getPrefix();
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    getPrefix();
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    // The scraper gets the item, the page HTML and the original
                                    // callback, and it alone decides between onSuccess and
                                    // onFailure.
                                    XPathScraper.getInstance().startLoadDetail(item, response.body(), callback);
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    getPrefix();
                                    new StringBuilder()
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(response.getException().toString());
                                    if (callback != null) {
                                        // The failure text is a decoded prefix followed by the
                                        // exception's toString, so callers see the underlying
                                        // network error.
                                        callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + response.getException().toString());
                                    }
                                }
                            });
                } else if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                }
            }

        } catch (Exception e) {
            // Any exception thrown while building the request becomes a failure callback, so the
            // caller is not left waiting.
            e.printStackTrace();
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(e.toString());
            if (callback != null) {
                callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
            }
        }
    }

    /**
     * Reports onFailure with the url and task for a missing task, a missing request or an empty
     * method, and otherwise sends one request for this task and page.
     */
    public void doRequest(final Object tag, final TaskInfo task, final String url, final int pageNo, final ListCallback callback) {
        try {

            if (task == null) {
                if (callback != null) {
                    callback.onFailure(url, task, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else if (task.getRequest() == null) {
                if (callback != null) {
                    callback.onFailure(url, task, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else if (TextUtils.isEmpty(task.getRequest().getMethod())) {
                if (callback != null) {
                    callback.onFailure(url, task, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The current time in milliseconds is stored on the task before any request is sent,
            // including for tasks handled by HttpRequestUtils.
            task.setDownloadedBytes(System.currentTimeMillis());

            String method = task.getRequest().getMethod();
            String rawUrl = task.getRequest().getSearchUrl();

            String body;

            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.headersMap = task.getRequest().getHeader();

            // these sites are requested through HttpRequestUtils
            if (task.getId() == 10001
                    || task.getId() == 10003
                    || task.getId() == 10004
                    || task.getId() == 10005
                    || task.getId() == 10006
                    || task.getId() == 10007
                    || task.getId() == 10008
                    || task.getId() == 10018
            ) {
                // HttpRequestUtils receives the shared tags list, the callback and the main url.
                // The early return skips the template substitution and OkGo calls below for these
                // ids.
                HttpRequestUtils.requestWithCacheHeader(httpHeaders, task, tag, callback, tags, url, pageNo, task.getRequest().getMainUrl());
                return;
            }

            body = task.getRequest().getData();
            // The search text is URL-encoded before substitution, so "a b" becomes "a+b" and
            // characters such as & or $ are escaped and can neither break the query nor be read as
            // replaceAll group references.
            String encodedUrl = EncodeUtils.urlEncode(url);
            String callTag = task.getName();
            // The cache key is a decoded prefix plus the task name, so every site gets its own
            // key.
            String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + callTag;

            if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // replaceAll treats each decoded placeholder as a regex and swaps in the encoded
                // text and the page number. For example, pageNo 2 fills the page placeholder with
                // "2".
                rawUrl = rawUrl
                        .replaceAll(StringDecoder.decode(new byte[]{25, 105, 30, 83, 32, 65, 50, 87, 55, 92, 24, 100, 0}, new byte[]{}), encodedUrl)
                        .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(pageNo));
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(rawUrl);
                // The tag is recorded before execute, so a cancelAll issued while the request is
                // in flight can reach it.
                tags.add(tag);
                OkGo.<String>get(rawUrl)
                        .tag(tag)
                        .headers(httpHeaders)
                        .cacheKey(cacheKey)
                        .cacheMode(CacheMode.NO_CACHE)
                        .cacheTime(3000)
                        .execute(new TextCallback() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                getPrefix();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // remove(Object) drops a single occurrence, so when one search tag
                                // is added for several sites, each finished request takes out only
                                // its own entry.
                                tags.remove(tag);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                getPrefix();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // The body is parsed as a result list for this task, with the
                                // original unencoded url passed along for the callback.
                                XPathScraper.getInstance().startParseList(response.body(), url, task, callback);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                getPrefix();
                                new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(response.getException().toString());
                                if (callback != null) {
                                    callback.onFailure(url, task, StringDecoder.decode(new byte[]{}, new byte[]{}) + response.getException().toString());
                                }
                            }
                        });
            } else if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // For POST the placeholders are filled in the request body instead of the URL, and
                // rawUrl is sent unchanged. A task with no data makes body null, and the resulting
                // exception is reported through the catch below.
                body = body.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedUrl)
                        .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(pageNo));
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(rawUrl)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(body);
                tags.add(tag);
                // upString sends the substituted body text as the request content; the tag and
                // header handling match the GET branch.
                OkGo.<String>post(rawUrl)
                        .upString(body)
                        .headers(httpHeaders)
                        .tag(tag)
                        .cacheKey(cacheKey)
                        .cacheMode(CacheMode.NO_CACHE)
                        .cacheTime(3000)
                        .execute(new TextCallback() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                getPrefix();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                tags.remove(tag);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                getPrefix();
                                new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(response.body());
                                XPathScraper.getInstance().startParseList(response.body(), url, task, callback);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                getPrefix();
                                new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(response.getException().toString());
                                if (callback != null) {
                                    callback.onFailure(url, task, StringDecoder.decode(new byte[]{}, new byte[]{}) + response.getException().toString());
                                }
                            }
                        });
            }

        } catch (Exception e) {
            // Exceptions such as a null search URL or null body become an onFailure carrying the
            // url and task, so the caller can still count a reply for this site.
            e.printStackTrace();
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(e.toString());
            if (callback != null) {
                callback.onFailure(url, task, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
            }
        }
    }

    /** 已启用的站点数，即一次搜索的回调次数 */
    public int getTotal() {
        return SubscribeSiteManager.getEnabledSiteCount();
    }

    /**
     * All GET and POST requests of one search share the caller's tag, so cancel(tag) stops every
     * one of them that is still running.
     */
    public void requestAll(final Object tag, final String url, final int pageNo, final ListCallback callback) {

        requestEach(tag, SubscribeSiteManager.refreshEnabledSites(), url, pageNo, callback);

    }

    /**
     * Requests page 1 of the results.
     */
    public void requestFirst(final Object tag, final String url, final ListCallback callback) {

        requestAll(tag, url, 1, callback);
    }

    public void requestEach(final Object tag, List<TaskInfo> taskInfos, final String url, final int pageNo, final ListCallback callback) {
        // The loop only starts the requests. Responses arrive asynchronously, in any order,
        // through the shared callback.
        for (TaskInfo task : taskInfos) {
            doRequest(tag, task, url, pageNo, callback);
        }
    }
}
