// Stand-in for BaseRecyclerViewAdapterHelper 3's OnItemLongClickListener (com.chad.library.adapter.base.listener.OnItemLongClickListener).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
