/*
 * LitePal entity for a search history entry that records a keyword and the moment the entry object
 * was created.
 */
package com.belnofen.somagnet.model;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史数据库
 */
public class SearchHistoryModel extends LitePalSupport {
    /**
     * 关键字
     */
    private String keyword;

    /**
     * 搜索时的时间
     */
    private long time;

    /**
     * 初始化
     *
     * @param keyword 关键字
     */
    public SearchHistoryModel(String keyword) {
        this.keyword = keyword;
        // Milliseconds since the epoch at construction, not at saving; setTime can replace it
        // later.
        this.time = System.currentTimeMillis();
    }

    public String getKeyword() {
        return keyword;
    }

    public long getTime() {
        return time;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
