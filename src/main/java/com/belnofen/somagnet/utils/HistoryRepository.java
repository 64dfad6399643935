/*
 * Static helpers over LitePal tables for browse, copy, magnet and search history, covering saving,
 * deleting by condition, clearing and ordered reads. Each save method first deletes the rows that
 * a decoded condition matches for the new value, then inserts a fresh row, so a repeated entry
 * replaces the old one instead of piling up. Each read sorts by a decoded order clause and caps
 * its table at 150 rows by deleting the overflow from the tail of that order, then queries again.
 * Every method catches exceptions: the void methods print them and carry on, and the reads return
 * null.
 */
package com.belnofen.somagnet.utils;

import app.config.StringDecoder;
import com.belnofen.somagnet.model.BrowseHistoryModel;
import com.belnofen.somagnet.model.CopyHistoryModel;
import com.belnofen.somagnet.model.MagnetHistoryModel;
import com.belnofen.somagnet.model.SearchHistoryModel;

import java.util.List;

import org.litepal.LitePal;

public class HistoryRepository {

    /**
     * field and value fill, in that order, the placeholders of the decoded where clause, and every
     * row it matches is removed; a failure is only printed, so callers cannot tell whether
     * anything was deleted.
     */
    public static void deleteBrowseHistory(String field, String value) {
        try {
            LitePal.deleteAll(BrowseHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), field, value);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    /**
     * Removes every browse row, with no condition.
     */
    public static void clearBrowseHistory() {
        try {
            LitePal.deleteAll(BrowseHistoryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    /**
     * This follows the same condition-bound delete as deleteBrowseHistory, applied to the copy
     * table.
     */
    public static void deleteCopyHistory(String field, String value) {
        try {
            LitePal.deleteAll(CopyHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), field, value);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    public static void clearCopyHistory() {
        try {
            LitePal.deleteAll(CopyHistoryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    /**
     * This follows the same condition-bound delete as deleteBrowseHistory, applied to the magnet
     * table.
     */
    public static void deleteMagnetHistory(String field, String value) {
        try {
            LitePal.deleteAll(MagnetHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), field, value);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    public static void clearMagnetHistory() {
        try {
            LitePal.deleteAll(MagnetHistoryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    /**
     * Returns rows in the decoded sort order, or null if any query or delete throws, so callers
     * must handle null as well as an empty list.
     */
    public static List<BrowseHistoryModel> getBrowseHistory() {
        try {
            List<BrowseHistoryModel> list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .find(BrowseHistoryModel.class);
            // trim to 150 entries, removing from the end of the ordered list
            if (list.size() > 150) {
                // For example, 153 rows give num = 3, so indices 152, 151 and 150 are deleted,
                // which are the last three rows in sort order.
                int num = list.size() - 150;
                for (int i = 0; i < num; i++) {
                    LitePal.delete(BrowseHistoryModel.class, list.get(list.size() - 1 - i).getId());
                }
                // This queries again so the returned list reflects the trimmed table rather than
                // still holding the deleted rows.
                list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{})).find(BrowseHistoryModel.class);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This applies the same 150-row cap and tail trimming as getBrowseHistory to the copy table.
     */
    public static List<CopyHistoryModel> getCopyHistory() {
        try {
            List<CopyHistoryModel> list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{})).find(CopyHistoryModel.class);
            // trim to 150 entries, removing from the end of the ordered list
            if (list.size() > 150) {
                int num = list.size() - 150;
                for (int i = 0; i < num; i++) {
                    LitePal.delete(CopyHistoryModel.class, list.get(list.size() - 1 - i).getId());
                }
                list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{})).find(CopyHistoryModel.class);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This applies the same 150-row cap and tail trimming as getBrowseHistory to the magnet table.
     */
    public static List<MagnetHistoryModel> getMagnetHistory() {
        try {
            List<MagnetHistoryModel> list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .find(MagnetHistoryModel.class);
            // trim to 150 entries, removing from the end of the ordered list
            if (list.size() > 150) {
                int num = list.size() - 150;
                for (int i = 0; i < num; i++) {
                    LitePal.delete(MagnetHistoryModel.class, list.get(list.size() - 1 - i).getId());
                }
                list = LitePal.order(StringDecoder.decode(new byte[]{}, new byte[]{})).find(MagnetHistoryModel.class);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rows that the decoded condition matches for url are deleted before the insert, so saving a
     * url again replaces its earlier rows instead of adding a duplicate; the size check only skips
     * the delete when nothing matches.
     */
    public static void saveBrowseHistory(String url, String title) {
        try {
            if (LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}), url).find(BrowseHistoryModel.class).size() > 0) {
                LitePal.deleteAll(BrowseHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), url);
            }
            new BrowseHistoryModel(url, title).save();
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    /**
     * This uses the same replace-then-insert step as saveBrowseHistory, but only content is bound
     * to the condition, so time does not affect which rows are replaced.
     */
    public static void saveCopyHistory(String content, String time) {
        try {
            if (LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}), content).find(CopyHistoryModel.class).size() > 0) {
                LitePal.deleteAll(CopyHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            }
            new CopyHistoryModel(content, time).save();
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }

    /**
     * Only text is bound to the condition; the search table has no read, delete or cap in this
     * class.
     */
    public static void saveSearchHistory(String text) {
        try {
            if (LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}), text).find(SearchHistoryModel.class).size() > 0) {
                LitePal.deleteAll(SearchHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            }
            new SearchHistoryModel(text).save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only name is bound to the condition, so saving a new link under an existing name replaces
     * the older row.
     */
    public static void saveMagnetHistory(String name, String link) {
        try {
            if (LitePal.where(StringDecoder.decode(new byte[]{}, new byte[]{}), name).find(MagnetHistoryModel.class).size() > 0) {
                LitePal.deleteAll(MagnetHistoryModel.class, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            }
            new MagnetHistoryModel(name, link).save();
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.toString();
        }
    }
}
