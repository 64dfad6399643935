/*
 * Reports one detail load: the filled SearchItem on success, otherwise a message.
 */
package app.callback;

import app.model.SearchItem;

/** 详情页（磁力链接）加载回调 */
public interface DetailCallback {
    void onSuccess(SearchItem item);

    void onFailure(String msg);
}
