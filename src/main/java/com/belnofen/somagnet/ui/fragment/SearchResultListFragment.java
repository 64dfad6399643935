/*
 * Shows one site's search results for a keyword in a pull-to-refresh list, and opens a detail
 * popup when a row is tapped. newInstance stores the site, the keyword and any results already
 * fetched. initView builds the list, adapter and listeners, and initData adds those results once
 * the adapter exists. Refresh and load-more both change the shared page counter and call search,
 * whose callback appends the returned items and closes whichever indicator is active. A row tap
 * asks SearchRequestManager for the item's details, shows them in a MagnetInfoPopup and records
 * the item in browse history.
 */
package com.belnofen.somagnet.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.ui.adapter.SearchResultAdapterV2;
import com.belnofen.somagnet.ui.popup.MagnetInfoPopup;
import com.belnofen.somagnet.utils.HistoryRepository;

import app.adapter.BaseFragment;
import app.callback.DetailCallback;
import app.callback.ListCallback;
import app.config.StringDecoder;
import app.model.SearchItem;
import app.model.TaskInfo;
import app.refresh.RefreshContainer;
import app.refresh.listener.LoadMoreListener;
import app.refresh.listener.RefreshListener;
import com.belnofen.somagnet.search.request.SearchRequestManager;
import app.storage.AppConfig;

import java.util.List;

public class SearchResultListFragment extends BaseFragment<AppActivity> {
    private static String TAG = SearchResultListFragment.class.getSimpleName();
    /**
     * Created in initView; initData adds preloaded results only if this is already set.
     */
    private SearchResultAdapterV2 adapter;

    /**
     * One-based page the next search asks for: initData moves it from 1 to 2 when results were
     * preloaded, refresh resets it to 1, load-more increments it, and a failed load-more steps it
     * back.
     */
    private int page = 1;
    private String keyword;

    private TaskInfo site;
    /**
     * Results handed in by newInstance and shown by initData without a request; may be null.
     */
    private List<SearchItem> results;

    private RefreshContainer refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Built by search as the site name followed by requestCount, so the third search for a site
     * named X uses the id X3.
     */
    private Object requestId;
    private long requestCount = 0;

    private void search() {
        try {

            // Incremented before the id is built, so no two searches from this fragment share an
            // id.
            requestCount++;
            requestId =
                    site.getName() + requestCount;
            // Results come back through the callback, which checks isAdded before touching the
            // views.
            SearchRequestManager.getInstance()
                    .doRequest(
                            requestId,
                            site,
                            keyword,
                            page,
                            new ListCallback() {
                                @Override
                                public void onSuccess(String url, TaskInfo site, List<SearchItem> items) {
                                    // Drops results that arrive after the fragment is detached,
                                    // when the adapter and refresh layout no longer belong to a
                                    // live screen.
                                    if (!isAdded()) {
                                        return;
                                    }

                                    new StringBuilder()
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(site.getName());
                                    // Items are appended: refresh clears the list before
                                    // searching, so a refresh shows only new items while load-more
                                    // extends the list.
                                    adapter.addData(items);
                                    adapter.notifyDataSetChanged();
                                    // Either indicator may be active, depending on which gesture
                                    // started the search, so both are checked and the one in
                                    // progress is closed.
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.finishRefresh(100);
                                    }
                                    if (refreshLayout.isLoading()) {
                                        refreshLayout.finishLoadMore(100);
                                    }
                                }

                                @Override
                                public void onFailure(
                                        String url,
                                        TaskInfo site,
                                        String response) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    // Closes whichever indicator is active through the
                                    // three-argument finish calls.
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.finishRefresh(100, false, false);
                                    }
                                    if (refreshLayout.isLoading()) {
                                        // Undoes the increment from onLoadMore so a retry asks for
                                        // the same page, e.g. page 3 fails, page goes back to 2,
                                        // and the next load-more requests 3 again.
                                        page--;
                                        refreshLayout.finishLoadMore(100, false, false);
                                    }
                                }
                            });
        } catch (Exception exception) {

            // Any exception while starting the request, such as a null site in site.getName(), is
            // printed and reported with a toast.
            exception.printStackTrace();
            Toaster.show(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the fields on a new fragment; if results is null, initData adds nothing and page stays
     * at 1.
     */
    public static SearchResultListFragment newInstance(
            TaskInfo site, String keyword, List<SearchItem> results) {
        SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.site = site;
        fragment.results = results;
        fragment.keyword = keyword;
        return fragment;
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range, e.g. 800 + 1200
     * >= 2000; a null view gives false.
     */
    public boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // 判断是否滚动到底部
        return recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void initData() {
        // Preloaded results count as the first page, so page moves from 1 to 2 before any request
        // is made.
        if (results != null) {
            page++;
            if (adapter != null) {
                adapter.addData(results);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshListener(
                new RefreshListener() {
                    @Override
                    public void onRefresh(
                            RefreshContainer refreshLayout) {
                        // Empties the list and restarts at page 1 so the appended results replace
                        // the old ones instead of following them.
                        adapter.setList(null);
                        adapter.notifyDataSetChanged();
                        page = 1;
                        search();
                    }
                });

        refreshLayout.setLoadMoreListener(
                new LoadMoreListener() {
                    @Override
                    public void onLoadMore(
                            RefreshContainer refreshLayout) {
                        // Advances before searching; onFailure decrements it again if this page
                        // fails to load.
                        page++;
                        search();
                    }
                });

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchResultAdapterV2(R.layout.item_search_result_v2);
        // BaseQuickAdapter shows this layout whenever it holds no items, including right after a
        // refresh clears it.
        adapter.setEmptyView(R.layout.layout_empty_search_result);
        adapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            @NonNull BaseQuickAdapter<?, ?> quickAdapter,
                            @NonNull View view,
                            int position) {
                        // The position indexes the adapter's current data list.
                        SearchItem data = adapter.getData().get(position);
                        // The popup is built on every tap but shown only when the check below
                        // passes; both callbacks dismiss it only if isShow reports it visible.
                        LoadingPopupView loading =
                                new XPopup.Builder(getContext())
                                        .asLoading(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The loading popup is only shown when the magnet link still has to be fetched
                        if (TextUtils.isEmpty(data.getMagnet())
                                || !data.getMagnet()
                                        .startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            loading.show();
                        }
                        // The callback receives the item with its details filled in, and that item
                        // is what the popup and history use.
                        SearchRequestManager.getInstance()
                                .fetchData(
                                        data,
                                        new DetailCallback() {
                                            @Override
                                            public void onSuccess(SearchItem item) {
                                                // Skips the UI work once the fragment is detached,
                                                // because requireContext would throw then.
                                                if (!isAdded()) {
                                                    return;
                                                }
                                                if (loading.isShow()) {
                                                    loading.dismiss();
                                                }
                                                new StringBuilder()
                                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                        .append(item)
                                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                        .append(item.getMagnet())
                                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                        .append(AppConfig.envCode);
                                                // Shows the fetched item in a MagnetInfoPopup
                                                // through XPopup.
                                                new XPopup.Builder(requireContext())
                                                        .O(true)
                                                        .I(false)
                                                        .asCustom(
                                                                new MagnetInfoPopup(
                                                                        requireContext(),
                                                                        item))
                                                        .show();
                                                // Saved only on success, keyed by the title and
                                                // magnet of the item returned by fetchData.
                                                HistoryRepository.saveBrowseHistory(item.getTitle(), item.getMagnet());
                                            }

                                            @Override
                                            public void onFailure(String message) {
                                                // Failure closes the loading popup if it is visible
                                                // and shows a toast; no history is saved.
                                                if (loading.isShow()) {
                                                    loading.dismiss();
                                                }
                                                Toaster.show(
                                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                new StringBuilder()
                                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                        .append(message);
                                            }
                                        });
                    }
                });
        // Attached after the empty view and click listener are set, so the list has both when it
        // first draws.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain refreshLayout and recycler, which initView looks up.
        return R.layout.fragment_search_result_list;
    }
}
