/*
 * Binds TaskInfo items into item_statistics rows as a numbered list. Each row shows an index from
 * the holder's position, the task name, a colored status label, and a line built from the bytes
 * still to download.
 */
package com.belnofen.somagnet.ui.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

import app.config.StringDecoder;
import app.model.TaskInfo;

public class StatisticsAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    public StatisticsAdapter() {
        super(R.layout.item_statistics);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TaskInfo item) {

        try {

            // Adding one to the position gives 1-based numbering, so the first row shows 1. The
            // number follows the holder's position at bind time, not any field of the item.
            holder.setText(R.id.index, (holder.getAbsoluteAdapterPosition() + 1) + "");
            holder.setText(R.id.title, item.getName());

            // Paused tasks show one decoded label in the accent color, and every other task shows
            // another decoded label in red.
            if (item.isPaused()) {

                holder.setText(R.id.result, StringDecoder.decode(new byte[]{}, new byte[]{}));
                holder.setTextColor(R.id.result, getContext().getResources().getColor(R.color.common_accent_color));
            } else {
                holder.setText(R.id.result, StringDecoder.decode(new byte[]{}, new byte[]{}));
                holder.setTextColor(R.id.result, Color.RED);
            }

            // Remaining bytes are total minus downloaded, placed between two decoded strings. For
            // example, 1000 total and 250 downloaded gives 750.
            holder.setText(R.id.time, StringDecoder.decode(new byte[]{}, new byte[]{}) + (item.getTotalBytes() - item.getDownloadedBytes()) + StringDecoder.decode(new byte[]{}, new byte[]{}));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a caller supply another layout, which still needs the index, title, result and time
     * views.
     */
    public StatisticsAdapter(int layoutResId) {
        super(layoutResId);
    }
}
