/*
 * Renders a mixed list of AppItem subtypes in one layout. An AppInfoItem shows its plain name, and
 * an UpdateInfo shows its name and description joined and parsed as HTML. Both kinds load their
 * icon with Glide. An item of any other subtype leaves the row's views as they were.
 */
package com.belnofen.somagnet.ui.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.update.AppInfoItem;
import app.update.AppItem;
import app.update.UpdateInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

public class MagnetAppAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder> {

    public MagnetAppAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AppItem appItem) {

        if (appItem instanceof AppInfoItem) {

            AppInfoItem appInfoItem = (AppInfoItem) appItem;

            holder.setText(R.id.name, appInfoItem.getName());

            // Glide is bound to the application context, so the request is not tied to the
            // lifecycle of the hosting screen.
            Glide.with(getContext().getApplicationContext()).load(appInfoItem.getIcon()).into((ImageView) holder.getView(R.id.icon));

        } else if (appItem instanceof UpdateInfo) {

            UpdateInfo updateInfo = (UpdateInfo) appItem;

            TextView textView = holder.getView(R.id.name);

            // Name and description are joined before parsing, so markup in either part takes
            // effect. For example, "App" plus "<b>new</b>" shows App followed by a bold "new".
            textView.setText(Html.fromHtml(updateInfo.getName() + updateInfo.getDescribe()));

            Glide.with(getContext().getApplicationContext()).load(updateInfo.getIcon()).into((ImageView) holder.getView(R.id.icon));

        }
    }
}
