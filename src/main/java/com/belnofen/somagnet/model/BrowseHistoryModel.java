/*
 * LitePal entity for a browsing history entry that pairs a keyword with a magnet link. The
 * constructor sets both, and id stays 0 until it is assigned.
 */
package com.belnofen.somagnet.model;

import org.litepal.crud.LitePalSupport;

/**
 * 历史记录的数据库
 */
public class BrowseHistoryModel extends LitePalSupport {
    /**
     * 关键字
     */
    private String keyword;

    /**
     * 磁力链接
     */
    private String magnet;

    /**
     * id
     */
    private int id;

    /**
     * Takes the keyword and magnet text as given.
     */
    public BrowseHistoryModel(String keyword, String magnet) {
        this.keyword = keyword;
        this.magnet = magnet;
    }

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMagnet() {
        return magnet;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMagnet(String magnet) {
        this.magnet = magnet;
    }
}
