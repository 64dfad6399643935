/*
 * Turns the HTML of a search result page into SearchItem objects, and fills in the magnet link of
 * one item from its detail page. Both paths first unwrap any embedded Base64 payload, clean the
 * HTML with HtmlCleaner into a W3C DOM, and then run XPath expressions taken from the task's
 * ExpressionModel. The public start methods run the work on a new thread and report results to the
 * callbacks through ThreadUtil.post. Each call builds its own XPath and DOM, so concurrent calls
 * share no parse state.
 */
package app.scrape;

import android.text.TextUtils;
import android.util.Base64;

import com.belnofen.somagnet.helper.KeywordFilter;
import com.belnofen.somagnet.utils.LinkUtils;
import com.belnofen.somagnet.utils.ThreadUtil;
import com.belnofen.somagnet.utils.UrlUtils;

import app.callback.DetailCallback;
import app.callback.ListCallback;

import app.model.ExpressionModel;
import app.model.SearchItem;
import app.model.TaskInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.config.StringDecoder;
import app.text.TextHelper;
import app.text.XPathHelper;

public class XPathScraper {
    private static String defaultText = "";

    private XPathScraper() {

    }

    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * locking below.
     */
    private static volatile XPathScraper instance;

    public static XPathScraper getInstance() {
        if (instance == null) {
            synchronized (XPathScraper.class) {
                if (instance == null) {
                    instance = new XPathScraper();
                }
            }
        }
        return instance;
    }


    /**
     * Runs on the worker thread started by startParseList, and each exit path posts at most one
     * result. Nothing is reported when callback is null, but the parsing still runs.
     */
    private void parseList(String text, ListCallback callback, String urlLink, TaskInfo taskInfo) {
        try {
            if (TextUtils.isEmpty(text)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            // The unwrapping runs before the task checks, so a null taskInfo still costs a Base64
            // decode when its marker is present.
            text = decodeUrl(text);
            if (taskInfo == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            ExpressionModel expressionModel = taskInfo.getExpressionModel();
            if (expressionModel == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            // Each call gets a new XPath object because JDK XPath instances are not thread-safe,
            // and each call runs on its own thread.
            XPath xPath = XPathFactory.newInstance().newXPath();
            // HtmlCleaner repairs malformed HTML into its own tree, and DomSerializer turns that
            // tree into an org.w3c.dom Document that the JDK XPath engine can query.
            Document doc = new DomSerializer(new CleanerProperties()).createDOM(new HtmlCleaner().clean(text));
            if (doc == null) {
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            // The group expression selects one node per result row, and every field expression
            // below is evaluated with that row as context. A group expression that is null or
            // invalid throws here, and the outer catch reports it as a failure.
            NodeList nodeList = (NodeList) xPath.evaluate(expressionModel.getGroup(), doc, XPathConstants.NODESET);
            List<SearchItem> items = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); i++) {
                // The per-row try lets a row that throws be skipped while the remaining rows are
                // still parsed.
                try {
                    if (nodeList.item(i) != null) {
                        SearchItem item = new SearchItem();
                        Node sigleNode = nodeList.item(i);
                        Node titleNode = XPathHelper.evaluateNode(xPath, expressionModel.getTitle(), sigleNode, XPathConstants.NODE);
                        Node dateNode = XPathHelper.evaluateNode(xPath, expressionModel.getDate(), sigleNode, XPathConstants.NODE);
                        Node sizeNode = XPathHelper.evaluateNode(xPath, expressionModel.getSize(), sigleNode, XPathConstants.NODE);
                        Node urlNode = XPathHelper.evaluateNode(xPath, expressionModel.getUrl(), sigleNode, XPathConstants.NODE);
                        Node magnetNode = XPathHelper.evaluateNode(xPath, expressionModel.getMagnet(), sigleNode, XPathConstants.NODE);

                        // A missing node becomes an empty string, so the trims and checks below
                        // never see null.
                        String title = titleNode == null ? "" : titleNode.getTextContent();
                        String date = dateNode == null ? "" : dateNode.getTextContent();
                        String size = sizeNode == null ? "" : sizeNode.getTextContent();
                        String url = urlNode == null ? "" : urlNode.getTextContent();
                        String magnet = "";

                        //只有种子link设置为空了，才尝试获取magnet
                        if (TextUtils.isEmpty(expressionModel.getUrl())) {
                            // When a url expression is configured, magnet stays empty even if
                            // magnetNode was found, and loadDetail can fill it in later from the
                            // item's page.
                            if (magnetNode != null) {
                                magnet = magnetNode.getTextContent();
                            }
                        }

                        boolean validMagnet = !TextUtils.isEmpty(magnet);

                        if (validMagnet) {
                            // The raw text is passed through LinkUtils.toLinkUrl, and an empty
                            // result leaves the item without a magnet.
                            String linkUrl = LinkUtils.toLinkUrl(magnet);
                            if (!TextUtils.isEmpty(linkUrl)) {
                                item.setMagnet(linkUrl.trim());
                            }
                        }
                        // links that are not absolute get the task's base address in front
                        String base = taskInfo.getRequest().getMainUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // A url containing either of the two fixed markers is kept as it is.
                            // Otherwise it gets the base prefixed, either directly when it starts
                            // with the fixed prefix or with a separator inserted between base and
                            // url.
                            if (!url.contains(StringDecoder.decode(new byte[]{-127, -88, -99, -84}, new byte[]{})) && !url.contains(StringDecoder.decode(new byte[]{}, new byte[]{-45, 91}))) {
                                if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
                                    url = base + url;
                                else {
                                    url = base + StringDecoder.decode(new byte[]{}, new byte[]{}) + url;
                                }
                            }
                        }

                        item.setTitle(title.trim());
                        // Date and size are trimmed first and then normalized by TextHelper, while
                        // the title is only trimmed.
                        item.setDate(TextHelper.normalizeText(date.trim()));
                        item.setSize(TextHelper.normalizeText(size.trim()));
                        if (!TextUtils.isEmpty(url)) {
                            item.setUrl(url.trim());
                        }

                        // A row is kept only when it has a title and at least one of url or
                        // magnet.
                        if (TextUtils.isEmpty(item.getTitle())) {
                            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(item);
                            continue;
                        }
                        if (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getMagnet())) {
                            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(item);
                            continue;
                        }
                        // The task is attached so that loadDetail can reach the expressions
                        // through item.getTask().
                        item.setTask(taskInfo);
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(item);
                        items.add(item);
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.toString());
                }
            }
            if (callback != null) {
                // An empty list is reported as failure both before and after KeywordFilter,
                // because the filter can remove every row.
                if (items.size() == 0) {
                    ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }
                items = KeywordFilter.filterItems(items);

                if (items.size() == 0) {
                    ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }

                // items is reassigned above, so the lambda needs this effectively final copy.
                List<SearchItem> finalItems = items;
                ThreadUtil.post(() -> callback.onSuccess(urlLink, taskInfo, finalItems));
            }
        } catch (Exception e) {
            // Cleaner, XPath and filter errors all end here, and the failure text has e.toString()
            // appended.
            e.printStackTrace();
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.toString());
            if (callback != null) {
                ThreadUtil.post(() -> callback.onFailure(urlLink, taskInfo, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString()));
            }
        }

    }

    /**
     * decodeText is the HTML of the item's detail page; it is unwrapped with decodeContent, and
     * the magnet expression is evaluated against the whole document rather than a row.
     */
    private void loadDetail(SearchItem item, DetailCallback callback, String decodeText) {

        XPath xPath;
        try {
            if (item == null) {
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            if (TextUtils.isEmpty(decodeText)) {
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            decodeText = decodeContent(decodeText);
            xPath = XPathFactory.newInstance().newXPath();
            Document doc = new DomSerializer(new CleanerProperties()).createDOM(new HtmlCleaner().clean(decodeText));
            if (doc == null) {
                if (callback != null) {
                    ThreadUtil.post(() -> callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }

            // item.getTask() must already be set, as parseList does; otherwise the resulting
            // exception is reported through the catch below as a failure.
            Node magnetNode = XPathHelper.evaluateNode(xPath, item.getTask().getExpressionModel().getMagnet(), doc, XPathConstants.NODE);

            if (magnetNode != null) {
                if (callback != null) {
                    // The item is changed in place, and only when a callback exists. Unlike
                    // parseList, the magnet text is stored without LinkUtils conversion or
                    // trimming.
                    item.setMagnet(magnetNode.getTextContent());
                    ThreadUtil.post(() -> callback.onSuccess(item));
                }
            } else if (callback != null) {
                ThreadUtil.post(() -> callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                ThreadUtil.post(() -> callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString()));
            }
        }
    }

    // unwraps a Base64 payload, or a URL-encoded Base64 payload, embedded in the content
    public String decodeContent(String content) {

        // Null or empty content is returned unchanged.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Both steps can apply in order, with the second working on the output of the first. A
        // Base64 payload that cannot be decoded throws IllegalArgumentException, which reaches the
        // caller's catch and becomes a failure callback.
        if (content.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String sub = UrlUtils.replaceBetween(content, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            content = new String(Base64.decode(sub, Base64.DEFAULT));
        }

        if (content.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            String sub = UrlUtils.replaceBetween(content, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String subDecode = new String(Base64.decode(sub, Base64.DEFAULT));

            String content_ = "";
            try {
                // If the named charset is not supported, the Base64-decoded text is used without
                // URL decoding.
                content_ = URLDecoder.decode(subDecode, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                content_ = subDecode;
            }
            content = content_;

        }

        return content;
    }

    /**
     * A new thread is started for every call, with no pool or limit, and the result arrives
     * through the callback.
     */
    public void startParseList(String text, String urlLink, TaskInfo task, ListCallback callback) {
        new Thread(() -> parseList(text, callback, urlLink, task)).start();

    }

    public void startLoadDetail(SearchItem item, String decodeText, DetailCallback callback) {
        new Thread(() -> loadDetail(item, callback, decodeText)).start();

    }

    /**
     * Applies the same two unwrapping steps as decodeContent, and parseList uses it for list
     * pages.
     */
    public String decodeUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        if (text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            String sub = UrlUtils.replaceBetween(text, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            text = new String(Base64.decode(sub, Base64.DEFAULT));
        }
        // The second step URL-decodes its Base64 result as well, falling back to the plain Base64
        // result when the charset name is not supported.
        if (text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String sub = UrlUtils.replaceBetween(text, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String subDecode = new String(Base64.decode(sub, Base64.DEFAULT));
            String text_ = "";
            try {
                text_ = URLDecoder.decode(subDecode, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                text_ = subDecode;
            }
            text = text_;

        }
        return text;
    }
}
