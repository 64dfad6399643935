/*
 * Bottom sheet that offers apps able to open one magnet link. onCreate builds a four-column grid,
 * then fills it with the list that AppLauncher.loadAppList returns. Tapping a tile passes that
 * AppItem and the result's magnet link to AppLauncher.openItem.
 */
package com.belnofen.somagnet.ui.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.update.AppItem;

import com.lxj.xpopup.core.BottomPopupView;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.AppLauncher;
import com.belnofen.somagnet.ui.adapter.MagnetAppAdapter;

import app.model.SearchItem;

import java.util.List;

public class MagnetAppPopup extends BottomPopupView {
    /**
     * Kept for the click handler, which reads its link on every tap, so it must be non-null.
     */
    private SearchItem magnet;
    private MagnetAppAdapter adapter;

    public MagnetAppPopup(@NonNull Context context, SearchItem magnet) {
        super(context);
        this.magnet = magnet;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_magnet_app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupRecycler();
        // Must run after setupRecycler, which creates the adapter that loadApps fills.
        loadApps();
    }

    private void setupRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        adapter = new MagnetAppAdapter(R.layout.item_magnet_app);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AppItem item = this.adapter.getData().get(position);
            AppLauncher.openItem(getContext(), item, magnet.getMagnet());
        });

        recyclerView.setAdapter(adapter);

    }

    private void loadApps() {
        // The list is loaded synchronously on the calling thread while onCreate runs.
        List<AppItem> items = AppLauncher.loadAppList(getContext());
        adapter.addData(items);
        // Forces a full redraw after the batch add.
        adapter.notifyDataSetChanged();
    }
}
