/*
 * Shows UpdateItem entries as rows with a title, a subtitle and a round icon loaded by Glide. The
 * no-argument constructor uses item_gzh, and the other constructor takes any layout that has the
 * same view ids.
 */
package com.belnofen.somagnet.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import update.UpdateItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

public class GzhAdapter extends BaseQuickAdapter<UpdateItem, BaseViewHolder> {

    public GzhAdapter() {
        super(R.layout.item_gzh);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UpdateItem item) {
        // Any exception while binding is printed and swallowed, so a bad item leaves its row
        // partly filled and the list keeps working.
        try {
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.subtitle, item.getSubtitle());
            Glide.with(getContext())
                    .load(item.getIcon())
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into((ImageView) holder.getView(R.id.icon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A caller-chosen layout still needs title, subtitle and icon views, because convert looks up
     * all three.
     */
    public GzhAdapter(int layoutResId) {
        super(layoutResId);
    }
}
