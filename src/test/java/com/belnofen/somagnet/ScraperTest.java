/*
 * Covers XPathScraper's entry points and XPathHelper against one small HTML table with a title
 * cell, a link and a magnet cell. The scraper answers on other threads, so every callback adds a
 * line to a synchronized list. The test waits for all five answers, then sorts and compares the
 * list, so arrival order does not matter. The XPath test builds a DOM with HtmlCleaner and queries
 * it both from the document and from a row node.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import app.callback.DetailCallback;
import app.callback.ListCallback;
import app.model.SearchItem;
import app.model.TaskInfo;
import app.scrape.XPathScraper;
import app.text.XPathHelper;

/** Rules: XPathScraper's list/detail parsing and its error paths; XPathHelper. */
@RunWith(RobolectricTestRunner.class)
public class ScraperTest {

    /**
     * One row: the cell with class n holds the title, the anchor links to a detail path, and the
     * cell with class m holds the magnet.
     */
    private static final String PAGE = "<html><body><table><tr><td class='n'>Ubuntu 24.04</td><td><a href='/d/1'>x</a></td>"
            + "<td class='m'>magnet:?xt=urn:btih:c9e15763f722f23e98a29decdfae341b98d53056</td></tr></table></body></html>";

    @Test
    public void everyRequestAnswersOnceAndPagesAreEmptiedByHiddenMarkers() throws Exception {
        // The site's expressions match that table: //tr for each row, then title and magnet
        // relative to the row.
        TaskInfo site = new Gson().fromJson("{\"id\":4,\"name\":\"D\",\"request\":{\"mainUrl\":\"http://127.0.0.1\"},"
                + "\"expressionModel\":{\"group\":\"//tr\",\"title\":\"td[@class='n']\",\"magnet\":\"td[@class='m']\"}}", TaskInfo.class);
        // The Base64 markers are hidden, so the whole page is taken as an empty payload.
        assertEquals("", XPathScraper.getInstance().decodeUrl(PAGE));
        assertEquals("", XPathScraper.getInstance().decodeContent(PAGE));

        // Synchronized because callbacks arrive on scraper threads while the test thread reads the
        // list.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        ListCallback list = new ListCallback() {
            public void onSuccess(String url, TaskInfo task, List<SearchItem> items) { calls.add("ok " + url); }
            public void onFailure(String url, TaskInfo task, String msg) { calls.add("fail " + url); }
        };
        XPathScraper.getInstance().startParseList(PAGE, "page", site, list);
        XPathScraper.getInstance().startParseList("", "empty", site, list);
        XPathScraper.getInstance().startParseList(PAGE, "nosite", null, list);
        SearchItem item = new SearchItem("t", "", "", "http://127.0.0.1/d/1", "");
        item.setTask(site);
        for (String html : new String[]{PAGE, ""}) {
            XPathScraper.getInstance().startLoadDetail(item, html, new DetailCallback() {
                public void onSuccess(SearchItem i) { calls.add("ok detail"); }
                public void onFailure(String msg) { calls.add("fail detail"); }
            });
        }
        // Five answers are expected: three list parses and two detail loads.
        StartTest.idleUntil(() -> calls.size() >= 5, 5000);
        // A short sleep and a looper idle give any sixth, repeated callback time to arrive, so the
        // exact list below proves each request answered once.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting removes any dependence on which thread finished first.
        Collections.sort(calls);
        assertEquals("[fail detail, fail detail, fail empty, fail nosite, fail page]", calls.toString());
    }

    @Test
    public void xpathHelperSkipsEmptyExpressions() throws Exception {
        Document doc = new DomSerializer(new CleanerProperties()).createDOM(new HtmlCleaner().clean(PAGE));
        XPath xPath = XPathFactory.newInstance().newXPath();
        // An empty expression gives null rather than an XPath error.
        assertNull(XPathHelper.evaluateNode(xPath, "", doc, XPathConstants.NODE));
        assertEquals("Ubuntu 24.04", XPathHelper.evaluateNode(xPath, "//td[@class='n']", doc, XPathConstants.NODE).getTextContent());
        // A relative expression evaluated from the first tr node finds its cells, so the context
        // node is used.
        assertTrue(XPathHelper.evaluateNode(xPath, "td", doc.getElementsByTagName("tr").item(0), XPathConstants.NODE) != null);
    }
}
