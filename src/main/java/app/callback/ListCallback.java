/*
 * Every callback carries the request url and its TaskInfo, letting one listener tell concurrent
 * site requests apart.
 */
package app.callback;

import java.util.List;

import app.model.SearchItem;
import app.model.TaskInfo;

/** 站点列表搜索结果回调（每次请求回调一次） */
public interface ListCallback {
    void onSuccess(String url, TaskInfo task, List<SearchItem> items);

    void onFailure(String url, TaskInfo task, String msg);
}
