/*
 * Filters search results with four word sets held in static fields and downloaded by loadKeywords.
 * Blocked words drop an item outright. Remove and trim words are cut out of its title, and more
 * than five such cuts drop it too. Every check passes input through unchanged unless both
 * isSwitchOn and the enabled flag are true. The enabled flag is set only after a complete
 * successful load, and the shared state is read by all callers.
 */
package com.belnofen.somagnet.helper;

import com.alibaba.fastjson.JSONObject;
import com.belnofen.somagnet.utils.GsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import callback.ResultCallback;
import callback.ResultHelper;
import app.config.StringDecoder;
import app.model.SearchItem;
import okhttp3.Call;
import app.storage.AppConfig;

public class KeywordFilter {

    private static String logTag = "";

    /**
     * Until a load succeeds, filterItems, isAllowed, hasBlockedWord and cleanItem all behave as
     * pass-through.
     */
    private static boolean enabled = false;
    /**
     * Each set is replaced wholesale by its setter, never merged.
     */
    private static HashSet<String> blockedWords = new HashSet<>();
    private static HashSet<String> ignoredWords = new HashSet<>();

    private static HashSet<String> removeWords = new HashSet<>();
    private static HashSet<String> trimWords = new HashSet<>();

    /**
     * These setters store the given reference as-is, null included, and return the argument; the
     * filter methods test the sets for null before using them.
     */
    public static HashSet setBlockedWords(HashSet blockedWords) {
        KeywordFilter.blockedWords = blockedWords;
        return blockedWords;
    }

    public static HashSet setIgnoredWords(HashSet ignoredWords) {
        KeywordFilter.ignoredWords = ignoredWords;
        return ignoredWords;
    }

    public static HashSet setRemoveWords(HashSet removeWords) {
        KeywordFilter.removeWords = removeWords;
        return removeWords;
    }

    public static HashSet setTrimWords(HashSet trimWords) {
        KeywordFilter.trimWords = trimWords;
        return trimWords;
    }

    public static boolean setEnabled(boolean enabled) {
        KeywordFilter.enabled = enabled;
        return enabled;
    }

    /**
     * Returns the same list when filtering is off, otherwise a new list; titles of kept items may
     * still have been shortened by cleanItem.
     */
    public static List<SearchItem> filterItems(List<SearchItem> items) {
        // Switch to turn off this functionality
        if (!isSwitchOn()) return items;

        // Check if filter is enabled
        if (!KeywordFilter.enabled) return items;

        // Filter items
        List<SearchItem> resultItems = new ArrayList<>();
        for (SearchItem item : items) {
            // Blocked words are tested on the original title, before cleanItem alters it.
            if (hasBlockedWord(item)) continue;
            // cleanItem edits the title in place and returns true when the item should be dropped.
            if (cleanItem(item)) continue;

            resultItems.add(item);
        }

        return resultItems;
    }

    public static void loadKeywords(ResultCallback<Void> callback) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = (JSONObject) JSONObject.parse(response);
                            // getIntValue yields 0 when the field is absent, which falls through
                            // to the failure branch.
                            Integer codeVal = jo.getIntValue(StringDecoder.decode(new byte[]{}, new byte[]{}));

                            if (codeVal == 200) {
                                // The data object holds four groups, each an object with its word
                                // array under a decoded key.
                                JSONObject dataObj = jo.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                JSONObject blockObj = dataObj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                KeywordFilter.setBlockedWords(GsonUtils.fromJsonToSet(blockObj.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toJSONString(), String.class));

                                JSONObject ignObj = dataObj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                KeywordFilter.setIgnoredWords(GsonUtils.fromJsonToSet(ignObj.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toJSONString(), String.class));

                                JSONObject rmObj = dataObj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                KeywordFilter.setRemoveWords(GsonUtils.fromJsonToSet(rmObj.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toJSONString(), String.class));

                                JSONObject trimObj = dataObj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                KeywordFilter.setTrimWords(GsonUtils.fromJsonToSet(trimObj.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).toJSONString(), String.class));

                                // Runs only after all four sets parse; an exception part-way
                                // leaves the earlier sets replaced but enabled unchanged.
                                KeywordFilter.setEnabled(true);

                                ResultHelper.success(callback, null);
                            } else {
                                String message = jo.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // A non-200 response passes the server's message to the callback
                                // as a failure, leaving all sets untouched.
                                ResultHelper.failure(callback, message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse problem, including a missing group, reaches the callback
                            // as an error.
                            ResultHelper.error(callback, e);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network-level failures are reported as errors too.
                        ResultHelper.error(callback, e);
                    }
                });
    }

    /**
     * Plain substring test: with "bc" blocked, "abcd" is rejected. An empty or null blocked set
     * allows everything.
     */
    public static boolean isAllowed(String phrase) {
        // Switch to turn off this functionality
        if (!isSwitchOn()) return true;

        // Check if filter is enabled
        if (!KeywordFilter.enabled) return true;

        // Filter items
        if (KeywordFilter.blockedWords == null || KeywordFilter.blockedWords.size() == 0)
            return true;

        for (String word : KeywordFilter.blockedWords) {
            if (phrase.contains(word)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        }

        return true;
    }

    /**
     * Same substring rule as isAllowed, applied to the item's title.
     */
    public static boolean hasBlockedWord(SearchItem item) {
        // Switch to turn off this functionality
        if (!isSwitchOn()) return false;

        // Check if filter is enabled
        if (!KeywordFilter.enabled) return false;

        // Filter items
        if (KeywordFilter.blockedWords == null || KeywordFilter.blockedWords.size() == 0)
            return false;

        for (String word : KeywordFilter.blockedWords) {
            if (item.getTitle().contains(word)) {
                new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(item.getTitle())
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(word);
                return true;
            }
        }

        return false;
    }

    /**
     * Strips every matching remove word, then every matching trim word, from the title. Each
     * stripped word adds one mark no matter how often it occurred. Because stripping happens in
     * sequence, removing one word can create or break a later match. A return of true means the
     * caller should drop the item.
     */
    public static boolean cleanItem(SearchItem item) {
        // Switch to turn off this functionality
        if (!isSwitchOn()) return false;

        // Check if filter is enabled
        if (!KeywordFilter.enabled) return false;

        // For example, four remove words and two trim words matching give marks 6, so the item is
        // dropped; exactly 5 keeps it.
        int marks = 0;
        List wordList = new ArrayList();
        if (KeywordFilter.removeWords != null && KeywordFilter.removeWords.size() > 0) {
            for (String term : KeywordFilter.removeWords) {
                if (item.getTitle().contains(term)) {
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(item.getTitle())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(term);

                    // String.replace removes every occurrence of the term, not just the first.
                    item.setTitle(item.getTitle().replace(term, ""));
                    wordList.add(term);
                    marks++;
                }
            }
        }

        if (KeywordFilter.trimWords != null && KeywordFilter.trimWords.size() > 0) {
            for (String term : KeywordFilter.trimWords) {
                if (item.getTitle().contains(term)) {
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(item.getTitle())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(term);

                    item.setTitle(item.getTitle().replace(term, ""));
                    wordList.add(term);
                    marks++;
                }
            }
        }

        // The threshold is strictly greater than five.
        if (marks > 5) {
            new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(item.getTitle())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(marks)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(Arrays.asList(wordList));
            return true;
        }

        return false;
    }

    /**
     * Master switch that reads AppConfig.mockEnabled; false turns every filter method into a
     * pass-through.
     */
    public static boolean isSwitchOn() {
        return AppConfig.mockEnabled;
    }
}
