package com.belnofen.somagnet.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import update.GzhItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.l_2;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

public class GzhAdapter extends BaseQuickAdapter<GzhItem, BaseViewHolder> {

    public GzhAdapter() {
        super(R.layout.item_gzh);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GzhItem item) {
        try {
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.subtitle, item.getSubtitle());
            Glide.with(getContext())
                    .t(item.getIcon())
                    .J0(new MultiTransformation<>(new l_2(), new n_2()))
                    .into((ImageView) holder.getView(R.id.icon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GzhAdapter(int layoutResId) {
        super(layoutResId);
    }
}
