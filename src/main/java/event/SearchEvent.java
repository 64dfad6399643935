/*
 * Immutable event carrying the search keyword, fixed at construction.
 */
package event;

/** 按关键词发起搜索 */
public class SearchEvent {
    private final String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
