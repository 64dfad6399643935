/*
 * Shows DrawerItem entries as rows with a title in R.id.name and an icon that Glide loads into
 * R.id.icon.
 */
package com.belnofen.somagnet.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.update.DrawerItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

public class SimpleAdapter extends BaseQuickAdapter<DrawerItem, BaseViewHolder> {

    public SimpleAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DrawerItem drawerItem) {

        baseViewHolder.setText(R.id.name, drawerItem.getTitle());

        // Glide.with(getContext()) ties the image request to the adapter's context, so the load
        // follows that context's lifecycle.
        Glide.with(getContext()).load(drawerItem.getIcon()).into((ImageView) baseViewHolder.getView(R.id.icon));

    }

}
