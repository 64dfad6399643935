/*
 * LitePal entity that stores one boolean switch flag per site id.
 */
package com.belnofen.somagnet.model;

import org.litepal.crud.LitePalSupport;

import app.config.StringDecoder;

public class SubscribeSiteModel extends LitePalSupport {
    /**
     * 站点ID
     */
    private long siteId;

    private boolean isSwitch;

    public SubscribeSiteModel(long siteId, boolean isSwitch) {
        this.siteId = siteId;
        this.isSwitch = isSwitch;
    }

    public long getSiteId() {
        return siteId;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    @Override
    public String toString() {
        // Joins decoded text pieces with the two field values and a closing brace; siteId 42 with
        // isSwitch true yields the decoded pieces around 42 and true, ending in "true}".
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + siteId + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSwitch + "}";
    }
}
