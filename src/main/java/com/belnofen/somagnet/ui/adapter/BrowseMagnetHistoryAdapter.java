/*
 * Binds each BrowseHistoryModel into the item layout the caller passes in, writing its keyword
 * into R.id.title and its magnet text into R.id.magnet each time BaseQuickAdapter binds a row.
 */
package com.belnofen.somagnet.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.model.BrowseHistoryModel;

public class BrowseMagnetHistoryAdapter extends BaseQuickAdapter<BrowseHistoryModel, BaseViewHolder> {

    public BrowseMagnetHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BrowseHistoryModel item) {
        holder.setText(R.id.title, item.getKeyword());
        holder.setText(R.id.magnet, item.getMagnet());
    }
}
