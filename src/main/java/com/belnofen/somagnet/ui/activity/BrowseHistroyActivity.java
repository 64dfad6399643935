/*
 * Lists the stored browse history from HistoryRepository.getBrowseHistory(). Tapping an entry
 * opens a MagnetInfoPopup, a long press deletes one entry and the delete button clears all, each
 * after a confirmation dialog. The adapter is filled in repository order, so an adapter position
 * is used directly as an index into the repository list. updateEmptyView is the shared step:
 * initData calls it, and the dialogs reach it through refreshHistory once the history is empty. It
 * uses recyclerView and historyAdapter, which initView assigns, so it must not run before
 * initView.
 */
package com.belnofen.somagnet.ui.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.ui.adapter.BrowseMagnetHistoryAdapter;
import com.belnofen.somagnet.ui.popup.MagnetInfoPopup;
import com.belnofen.somagnet.utils.HistoryRepository;

import app.config.StringDecoder;
import app.model.SearchItem;

public class BrowseHistroyActivity extends AppActivity {

    /**
     * Empty-state container, assigned from R.id.searchEmpty by BrowseHistroyActivity_ViewBinding.
     * It is made visible whenever the history is empty.
     */
    @BindView(R.id.searchEmpty)
    public ViewGroup mSearchEmptylayout;
    private BrowseMagnetHistoryAdapter historyAdapter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_histroy;
    }

    /**
     * These static helpers let the dialog listeners reach the adapter and the empty-view step
     * through an explicit activity reference.
     */
    public static BrowseMagnetHistoryAdapter getHistoryAdapter(BrowseHistroyActivity activity) {
        return activity.historyAdapter;
    }

    public static void refreshHistory(BrowseHistroyActivity activity) {
        activity.updateEmptyView();
    }

    /**
     * Chooses between the empty state and the list by the current history size. On empty, it
     * replaces the contents of R.id.fragment with a freshly inflated empty layout, shows the
     * searchEmpty group and hides the list. Otherwise it appends every stored entry to the
     * adapter, so three stored entries become positions 0, 1 and 2 in the same order.
     */
    private void updateEmptyView() {
        if (HistoryRepository.getBrowseHistory().size() == 0) {
            ViewGroup fragment = findViewById(R.id.fragment);
            LayoutInflater inflater = getLayoutInflater();
            View emptyView = inflater.inflate(R.layout.layout_empty_search_result, null, false);

            // Removing the old children first keeps a repeated call from stacking a second empty
            // view.
            fragment.removeAllViews();
            fragment.addView(emptyView);
            ((TextView) emptyView.findViewById(R.id.text)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mSearchEmptylayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            historyAdapter.addData(HistoryRepository.getBrowseHistory());
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        updateEmptyView();
    }

    @Override
    public void initView() {
        // Tapping R.id.relative_layout closes this screen.
        findViewById(R.id.relative_layout).setOnClickListener(this::onBackClick);
        recyclerView = findViewById(R.id.recycler);
        historyAdapter = new BrowseMagnetHistoryAdapter(R.layout.itme_m_histroy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The popup gets a new SearchItem built from the repository entry at the tapped
                // position. It carries that entry's magnet, with the keyword as its title.
                SearchItem item = new SearchItem();

                item.setMagnet(HistoryRepository.getBrowseHistory().get(position).getMagnet());
                item.setTitle(HistoryRepository.getBrowseHistory().get(position).getKeyword());
                new XPopup.Builder(view.getContext())
                        .O(true)
                        .I(Boolean.FALSE)
                        .asCustom(new MagnetInfoPopup(view.getContext(), item))
                        .show();
            }
        });
        historyAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A long press asks for confirmation before deleting only the pressed entry.
                // Returning true marks the long press as handled.
                new androidx.appcompat.app.AlertDialog.Builder(view.getContext())
                        .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The keyword and magnet are read before the delete, while
                                // position still points at the pressed entry. The adapter row is
                                // removed next so both lists stay aligned. If that was the last
                                // entry, refreshHistory switches to the empty view: deleting the
                                // only entry leaves size 0 and triggers it.
                                HistoryRepository.deleteBrowseHistory(
                                        HistoryRepository.getBrowseHistory().get(position).getKeyword(),
                                        HistoryRepository.getBrowseHistory().get(position).getMagnet()
                                );
                                BrowseHistroyActivity.getHistoryAdapter(BrowseHistroyActivity.this).remove(position);
                                Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                                if (HistoryRepository.getBrowseHistory().size() == 0) {
                                    BrowseHistroyActivity.refreshHistory(BrowseHistroyActivity.this);
                                }
                            }
                        })
                        .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog and leaves the history untouched.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();

                return true;
            }
        });

        //清空历史按钮
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new androidx.appcompat.app.AlertDialog.Builder(v.getContext())
                        .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Clears the repository, then the adapter's backing list, then
                                // redraws. refreshHistory then sees size 0 and shows the empty
                                // view.
                                HistoryRepository.clearBrowseHistory();
                                getHistoryAdapter(BrowseHistroyActivity.this).getData().clear();
                                getHistoryAdapter(BrowseHistroyActivity.this).notifyDataSetChanged();
                                refreshHistory(BrowseHistroyActivity.this);
                                Toast.makeText(v.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        });

    }
}
