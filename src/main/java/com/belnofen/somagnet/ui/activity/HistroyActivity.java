/*
 * Lists saved magnet search history from HistoryRepository and lets the user open, delete or clear
 * entries. initView() wires the list and its dialogs, initData() fills the list through
 * refreshList(), and the dialog callbacks reach back through the static getAdapter() and
 * reloadList() helpers. Adapter rows and HistoryRepository.getMagnetHistory() are read by the same
 * position, so the two must stay in the same order and in step after every delete.
 */
package com.belnofen.somagnet.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.ui.adapter.MagnetHistoryAdapter;
import com.belnofen.somagnet.ui.popup.MagnetInfoPopup;
import com.belnofen.somagnet.utils.HistoryRepository;

import app.config.StringDecoder;
import app.model.SearchItem;

public class HistroyActivity extends AppActivity {

    /**
     * Container made visible by refreshList() when the history is empty.
     */
    @BindView(R.id.searchEmpty)
    public ViewGroup mSearchEmptylayout;

    private RecyclerView recyclerView;
    /**
     * Created in initView(); refreshList() appends to it, so it must exist before initData() runs.
     */
    private MagnetHistoryAdapter adapter;

    /**
     * With an empty history, replaces the children of the fragment frame with an empty-result
     * layout, shows the empty container and hides the list; otherwise appends the whole history to
     * the adapter.
     */
    private void refreshList(){
        if (HistoryRepository.getMagnetHistory().size() == 0){
            ViewGroup frame = findViewById(R.id.fragment);
            View empty = getLayoutInflater().inflate(R.layout.layout_empty_search_result, null, false);
            frame.removeAllViews();
            frame.addView(empty);
            ((TextView)empty.findViewById(R.id.text)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mSearchEmptylayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            adapter.addData(HistoryRepository.getMagnetHistory());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_histroy;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        // Tapping the top bar area closes the screen.
        findViewById(R.id.relative_layout).setOnClickListener(view -> onBackClick(view));

        recyclerView = findViewById(R.id.recycler);
        adapter = new MagnetHistoryAdapter(R.layout.itme_m_histroy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Builds a SearchItem from the history entry at the same position, with the saved
                // keyword as its title, so the popup shows the saved search.
                SearchItem item = new SearchItem();
                item.setMagnet(HistoryRepository.getMagnetHistory().get(position).getMagnet());
                item.setTitle(HistoryRepository.getMagnetHistory().get(position).getKeyword());
                new XPopup.Builder(view.getContext()).O(true).I(false).asCustom(new MagnetInfoPopup(view.getContext(), item)).show();
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Deletes by keyword and magnet read from the repository before
                                // the row is removed, so both reads refer to the same entry.
                                // Example: deleting position 1 of three entries leaves two;
                                // removing the last remaining entry empties the list and
                                // reloadList() switches to the empty layout.
                                HistoryRepository.deleteMagnetHistory(HistoryRepository.getMagnetHistory().get(position).getKeyword(), HistoryRepository.getMagnetHistory().get(position).getMagnet());
                                getAdapter(HistroyActivity.this).remove(position);
                                Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                                // Only an empty history triggers a reload, since refreshList()
                                // would otherwise append the remaining entries a second time.
                                if (HistoryRepository.getMagnetHistory().size() == 0){
                                    reloadList(HistroyActivity.this);
                                }
                            }
                        })
                        .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        }).show();
                // Returning true consumes the long press so no normal click follows.
                return true;
            }
        });

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clears storage first, then the adapter's list in place, so
                                // reloadList() sees an empty repository and shows the empty layout
                                // instead of appending.
                                HistoryRepository.clearMagnetHistory();
                                getAdapter(HistroyActivity.this).getData().clear();
                                getAdapter(HistroyActivity.this).notifyDataSetChanged();
                                reloadList(HistroyActivity.this);
                                Toast.makeText(view.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        }).show();
            }
        });
    }

    @Override
    public void initData() {
        refreshList();
    }

    /**
     * Static helpers used from the dialog callbacks to reach this activity's private refreshList()
     * and adapter.
     */
    public static void reloadList(HistroyActivity activity){
        activity.refreshList();
    }

    public static MagnetHistoryAdapter getAdapter(HistroyActivity activity){
        return activity.adapter;
    }
}
