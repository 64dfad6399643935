/*
 * Binds SearchItem results into a richer row with a highlighted title, date and size, three fixed
 * labels, and a source line taken from the item's task request. Empty date, size or source are set
 * to GONE, so they take no space instead of leaving a blank gap. The keyword used for highlighting
 * is shared by all rows and changed only through setKeyword.
 */
package com.belnofen.somagnet.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belnofen.somagnet.R;

import app.config.StringDecoder;
import app.model.SearchItem;
import app.text.TextHelper;

public class SearchResultAdapterV2 extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

    /**
     * Search term passed to TextHelper.highlightKeyword for every row. It is null until setKeyword
     * is called.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchResultAdapterV2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SearchItem item) {
        if (item == null) {
            return;
        }
        try {
            // 设置标题（带关键词高亮）
            TextView titleView = holder.getView(R.id.title);
            titleView.setText(TextHelper.highlightKeyword(item.getTitle(), keyword));

            // 设置日期
            TextView dateView = holder.getView(R.id.date);
            // Visibility is set in both branches because a recycled view may still hold the state
            // of its previous row.
            if (!TextUtils.isEmpty(item.getDate())) {
                dateView.setText(item.getDate());
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

            // 设置大小
            TextView sizeView = holder.getView(R.id.size);
            if (!TextUtils.isEmpty(item.getSize())) {
                sizeView.setText(item.getSize());
                sizeView.setVisibility(View.VISIBLE);
            } else {
                sizeView.setVisibility(View.GONE);
            }

            // 设置分类
            TextView categoryView = holder.getView(R.id.category);
            // Category, rating and downloads get the same decoded text on every row, and no field
            // of the item feeds them.
            categoryView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 设置评分
            TextView ratingView = holder.getView(R.id.rating);
            ratingView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 设置下载量
            TextView downloadsView = holder.getView(R.id.downloads);
            downloadsView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

            TextView sourceView = holder.getView(R.id.source);
            // The checks run left to right and stop at the first missing link, so a null task, a
            // null request or an empty URL hides the source without throwing.
            if (item.getTask() == null
                || item.getTask().getRequest() == null
                || TextUtils.isEmpty(item.getTask().getRequest().getMainUrl())) {
                sourceView.setVisibility(View.GONE);
            } else {
                // Only the part of the main URL that cutAtDelimiter keeps is shown, after a
                // decoded prefix.
                String sourceName = TextHelper.cutAtDelimiter(item.getTask().getRequest().getMainUrl());
                sourceView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName);
                sourceView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed so one bad item leaves only its own row
            // incomplete.
            e.printStackTrace();
        }
    }
}
