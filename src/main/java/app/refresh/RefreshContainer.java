/*
 * FrameLayout that wraps one scrolling child. A downward drag while the child is at its top slides
 * the child down by half the finger distance, and releasing past refreshHeight keeps it there and
 * fires the refresh listener. A RecyclerView child also gets a scroll listener that fires
 * load-more at the bottom. The refreshing, loading and noMore flags keep the two actions apart
 * until the owner calls finishRefresh or finishLoadMore.
 */
package app.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh.listener.LoadMoreListener;
import app.refresh.listener.RefreshListener;

/**
 * 包住一个列表：在顶部下拉触发刷新，滚动到底部触发加载更多
 */
public class RefreshContainer extends FrameLayout {

    private final int touchSlop;
    /** 触发刷新的下拉距离 */
    private final int refreshHeight;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    private View target;
    private float downY;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;

    public RefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels; at density 2.0 that is 128 px.
        refreshHeight = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The latest added child becomes the drag target, so only one child is expected.
        target = child;
        if (child instanceof RecyclerView) ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) false means
                // the list's end is reached.
                if (dy > 0 && !view.canScrollVertically(1) && !loading && !refreshing && !noMore && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore(RefreshContainer.this);
                }
            }
        });
    }

    private boolean canPull() {
        // canScrollVertically(-1) false means the target is already at its top, so a downward drag
        // cannot be an ordinary scroll.
        return !refreshing && !loading && refreshListener != null && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // Takes over the gesture only once a move goes downward past touch slop, leaving taps and
        // small moves to the child.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while refreshing or loading leaves the gesture unconsumed.
        if (!canPull()) return false;
        // Half the drag distance, never negative: a 300 px drag gives 150, which passes the 128 px
        // threshold at density 2.
        float offset = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
                if (offset >= refreshHeight) {
                    refreshing = true;
                    target.setTranslationY(refreshHeight);
                    refreshListener.onRefresh(this);
                } else {
                    target.setTranslationY(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                break;
        }
        return true;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishRefresh(int delayMs) {
        finishRefresh(delayMs, true, false);
    }

    /** noMoreData：没有更多数据，不再加载更多 */
    public void finishRefresh(int delayMs, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            refreshing = false;
            noMore = noMoreData;
            // noMore is overwritten on every finish, so a refresh finished with noMoreData false
            // re-enables load-more.
            target.animate().translationY(0);
        }, delayMs);
    }

    public void finishLoadMore(int delayMs) {
        finishLoadMore(delayMs, true, false);
    }

    public void finishLoadMore(int delayMs, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            loading = false;
            noMore = noMoreData;
        }, delayMs);
    }
}
