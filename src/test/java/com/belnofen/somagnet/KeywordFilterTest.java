/*
 * Unit tests for KeywordFilter. Its static word lists and enabled flag, together with
 * AppConfig.mockEnabled, decide blocking and title cleaning, and filtering happens only when both
 * flags are on. reset sets a known state before each test: the switch on, the filter off, a block
 * list of {"bad"}, and empty remove and trim lists. off turns both flags back off, so other tests
 * see no filtering.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnofen.somagnet.helper.KeywordFilter;
import com.belnofen.somagnet.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.model.SearchItem;
import app.storage.AppConfig;
import callback.ResultCallback;

/** The keyword filter - loading the word lists, blocking, cleaning. */
@RunWith(RobolectricTestRunner.class)
public class KeywordFilterTest {

    @Before
    public void reset() {
        AppConfig.mockEnabled = true;
        KeywordFilter.setEnabled(false);
        KeywordFilter.setBlockedWords(new HashSet<>(Arrays.asList("bad")));
        KeywordFilter.setRemoveWords(new HashSet<>());
        KeywordFilter.setTrimWords(new HashSet<>());
    }

    @After
    public void off() {
        AppConfig.mockEnabled = false;
        KeywordFilter.setEnabled(false);
    }

    /** The app loads the lists at start; their address is hidden, so the GET fails and the filter stays off. */
    @Test
    public void startLoadsNoListsFromHiddenAddress() {
        // Start-up runs the list load; the filter stays off, so "bad film" passes even though
        // "bad" is blocked and the switch is on.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeywordFilter.isAllowed("bad film"));

        final String[] failure = new String[1];
        // Called directly; both callbacks record a result, so an unexpected success would show in
        // the assert message.
        KeywordFilter.loadKeywords(new ResultCallback<Void>() {
            public void onSuccess(Void result) {
                failure[0] = "success";
            }

            public void onFailure(String msg) {
                failure[0] = msg;
            }
        });
        // Drains the looper so the callback has run before failure[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The message starts with the exception's class name, which shows the GET failed on an
        // IllegalArgumentException.
        assertTrue(failure[0], failure[0].startsWith("java.lang.IllegalArgumentException"));
        // The failed load leaves the filter off.
        assertTrue(KeywordFilter.isAllowed("bad film"));
    }

    @Test
    public void blocksOnlyWhenSwitchOnAndEnabled() {
        SearchItem item = new SearchItem("a bad film", "", "", "", "");
        // With the switch off, enabling the filter still blocks nothing: both isAllowed and
        // hasBlockedWord need the switch too.
        AppConfig.mockEnabled = false;
        KeywordFilter.setEnabled(true);
        assertTrue(KeywordFilter.isAllowed("bad"));
        assertFalse(KeywordFilter.hasBlockedWord(item));

        AppConfig.mockEnabled = true;
        // "so bad" contains the blocked word and is refused; "good" does not contain it and
        // passes.
        assertFalse(KeywordFilter.isAllowed("so bad"));
        assertTrue(KeywordFilter.isAllowed("good"));
        assertTrue(KeywordFilter.hasBlockedWord(item));
        assertFalse(KeywordFilter.hasBlockedWord(new SearchItem("good", "", "", "", "")));

        // an empty block list blocks nothing
        KeywordFilter.setBlockedWords(new HashSet<>());
        assertTrue(KeywordFilter.isAllowed("bad"));
        assertFalse(KeywordFilter.hasBlockedWord(item));
    }

    @Test
    public void cleanStripsWordsAndDropsOverMarkedTitles() {
        KeywordFilter.setEnabled(true);
        KeywordFilter.setRemoveWords(new HashSet<>(Arrays.asList("[ad]", "a1", "a2")));
        KeywordFilter.setTrimWords(new HashSet<>(Arrays.asList("www.x.com", "t1", "t2")));
        SearchItem some = new SearchItem("[ad]Film www.x.com", "", "", "", "");
        assertFalse(KeywordFilter.cleanItem(some));
        assertEquals("Film ", some.getTitle());
        // five marks keep the item, six drop it
        assertFalse(KeywordFilter.cleanItem(new SearchItem("[ad]a1a2t1t2", "", "", "", "")));
        assertTrue(KeywordFilter.cleanItem(new SearchItem("[ad]a1a2t1t2www.x.com", "", "", "", "")));
    }

    @Test
    public void filterItemsKeepsCleanedAndDropsBlocked() {
        List<SearchItem> items = Arrays.asList(new SearchItem("bad one", "", "", "", ""),
                new SearchItem("[ad]good one", "", "", "", ""));
        // The filter is off after reset, so the list comes back equal and unchanged.
        assertEquals(items, KeywordFilter.filterItems(items));

        KeywordFilter.setEnabled(true);
        KeywordFilter.setRemoveWords(new HashSet<>(Arrays.asList("[ad]")));
        // "bad one" is dropped as blocked, and "[ad]good one" is cleaned to "good one" and kept.
        List<SearchItem> kept = KeywordFilter.filterItems(items);
        assertEquals(1, kept.size());
        assertEquals("good one", kept.get(0).getTitle());

        AppConfig.mockEnabled = false;
        // Turning the switch off returns the list unchanged even with the filter enabled.
        assertEquals(items, KeywordFilter.filterItems(items));
    }
}
