/*
 * Binds SearchItem results. The title shows the current keyword highlighted by TextHelper, size
 * and date appear only when non-empty, and an offer line is built from the item's task request
 * URL. One keyword is shared by every row, so a new search needs setKeyword and then a refresh to
 * re-highlight.
 */
package com.belnofen.somagnet.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

import app.config.StringDecoder;
import app.model.SearchItem;
import app.model.TaskInfo;
import app.text.TextHelper;

public class SearchResultAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

    /**
     * Search term used for highlighting. It is null until setKeyword is called.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SearchItem item) {
        if (item == null) {
            return;
        }
        // Any exception in binding is printed and swallowed, so one malformed item cannot crash
        // the list.
        try {

            TextView titleTV = holder.getView(R.id.title);
            titleTV.setText(TextHelper.highlightKeyword(item.getTitle(), keyword));

            // Both branches set visibility because recycled holders keep the state of the row they
            // last showed. In this library setVisible(false) makes the view invisible but keeps
            // its space.
            if (!TextUtils.isEmpty(item.getSize())) {
                holder.setVisible(R.id.info, true);
                holder.setText(R.id.info, item.getSize());
            } else {
                holder.setVisible(R.id.info, false);
            }

            if (!TextUtils.isEmpty(item.getDate())) {
                holder.setVisible(R.id.info_time, true);
                holder.setText(R.id.info_time, item.getDate());
            } else {
                holder.setVisible(R.id.info_time, false);
            }

            // The offer view starts gone and is shown only when the item has a task whose request
            // has a non-empty main URL. Null task or request is checked step by step.
            holder.setGone(R.id.offer, true);
            if (item.getTask() != null) {
                TaskInfo taskInfo = item.getTask();
                if (taskInfo.getRequest() != null) {
                    String subtitle = taskInfo.getRequest().getMainUrl();
                    if (!TextUtils.isEmpty(subtitle)) {
                        holder.setGone(R.id.offer, false);
                        // The main URL is shortened by TextHelper.cutAtDelimiter and placed
                        // between two decoded strings.
                        holder.setText(R.id.offer,StringDecoder.decode(new byte[]{}, new byte[]{})+TextHelper.cutAtDelimiter(subtitle)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
