/*
 * Receives the RefreshContainer that hit bottom, for the later finishLoadMore call.
 */
package app.refresh.listener;

import app.refresh.RefreshContainer;

public interface LoadMoreListener {
    void onLoadMore(RefreshContainer container);
}
