/*
 * Lists TaskInfo sites that can be subscribed, with name, info, shortened main URL, id and display
 * time. An install icon reflects SubscribeSiteManager.isSubscribed. That state is read on every
 * bind, so a change shows only after the row is rebound.
 */
package com.belnofen.somagnet.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;
import com.belnofen.somagnet.helper.SubscribeSiteManager;

import app.config.StringDecoder;
import app.model.TaskInfo;
import app.text.TextHelper;

public class SubscribeSiteAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    public SubscribeSiteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TaskInfo item) {

        if (item == null) {
            return;
        }

        try {
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.info, item.getInfo());
            // A task without a request throws here, and the outer catch then leaves the id, time
            // and icon of that row unset.
            holder.setText(R.id.offer,StringDecoder.decode(new byte[]{}, new byte[]{})+TextHelper.cutAtDelimiter(item.getRequest().getMainUrl())+StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.setText(R.id.id, item.getId() + "");
            holder.setText(R.id.time, item.getDisplayTime());

            ImageView imageView = holder.getView(R.id.installIv);
            // ic_uninstall marks a site already subscribed, and ic_install marks one that is not.
            imageView.setImageResource(SubscribeSiteManager.isSubscribed(item) ? R.drawable.ic_uninstall : R.drawable.ic_install);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
