/*
 * RecyclerView adapter base whose onBindViewHolder only forwards the position to the holder's
 * onBindView, so each ViewHolder subclass binds its own row. ViewHolder is an inner class, so it
 * reaches the adapter's context to inflate a layout id.
 */
package com.belnofen.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：ViewHolder 自己绑定数据
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // Inflated with no parent and not attached; RecyclerView attaches the view later.
            this(LayoutInflater.from(context).inflate(id, null, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);
    }
}
