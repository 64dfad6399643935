/*
 * Receives the RefreshContainer that was pulled, for the later finishRefresh call.
 */
package app.refresh.listener;

import app.refresh.RefreshContainer;

public interface RefreshListener {
    void onRefresh(RefreshContainer container);
}
