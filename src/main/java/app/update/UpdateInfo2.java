/*
 * Keeps only url, content and forceUpdate from its constructor; all three url getters return that
 * same url, so download key, fallback download and browser link never differ. Both visibility
 * checks pass exactly when the url is non-empty, and forceUpdate can still be changed after
 * construction.
 */
package app.update;

import android.text.TextUtils;

/** 更新弹窗（UpdatePopup）展示的版本更新信息 */
public class UpdateInfo2 {
    private final String url;
    private final String content;
    private boolean forceUpdate;
    private boolean cancelable;

    public UpdateInfo2(int versionCode, String versionLabel, String url, String versionName, String title, String content, boolean forceUpdate) {
        this.url = url;
        this.content = content;
        this.forceUpdate = forceUpdate;
    }

    /** 交给下载地址解析接口的参数：更新地址本身 */
    public String getDownloadKey() {
        return url;
    }

    /** 解析失败时直接下载的地址 */
    public String getDownloadUrl() {
        return url;
    }

    /** 用浏览器打开的地址 */
    public String getLinkUrl() {
        return url;
    }

    public CharSequence getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isShowDownload() {
        // TextUtils.isEmpty also treats a null url as empty, so a null url hides both actions.
        return !TextUtils.isEmpty(url);
    }

    public boolean isShowLink() {
        return !TextUtils.isEmpty(url);
    }
}
