/*
 * Read-only JSON model of six string fields with getters only; values come from a parser that
 * writes fields directly, and any key absent from the JSON leaves its field null.
 */
package update;

/** 公众号更新页的列表项（由 JSON 解析） */
public class UpdateItem {
    private String title;
    private String subtitle;
    private String icon;
    private String type;
    private String url;
    private String magnet;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMagnet() {
        return magnet;
    }
}
