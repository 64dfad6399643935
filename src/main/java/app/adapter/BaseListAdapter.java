/*
 * Holds a nullable list of items plus paging state (page, a more-data flag and an arbitrary extra
 * object) for a RecyclerView-style adapter built on BaseAdapter. Each method that changes the list
 * is paired with the matching notify call, so the view updates only the rows that changed. A full
 * refresh happens only when the whole list is replaced or cleared. The list starts as null, and
 * the add and insert paths create an ArrayList on first use. setData keeps the caller's list
 * object, so later additions and removals change that same list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnofen.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 * 封装常用的列表数据操作方法
 * @param <T> 列表项数据类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> items;

    /** 当前页码 */
    private int page = 1;

    /** 是否有更多数据 */
    private boolean loadMore;

    /** 额外数据 */
    private Object extra;

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    /** 获取额外数据 */
    @Nullable
    public Object getExtra() {
        return extra;
    }

    /** 是否有更多数据 */
    public boolean isLoadMore() {
        return loadMore;
    }

    /** 移除指定位置的项 */
    public void removeItemAt(@IntRange(from = 0) int index) {
        // The list must already be set and index must be in 0..size-1, otherwise List.remove
        // throws before any notify call.
        items.remove(index);
        notifyItemRemoved(index);
    }

    /** 移除指定项 */
    public void removeItem(@NonNull T item) {
        // indexOf matches with equals, so only the first equal element is removed; when there is
        // no match, nothing happens and no notify is sent.
        int index = items.indexOf(item);
        if (index != -1) {
            removeItemAt(index);
        }
    }

    /** 设置列表数据 */
    public void setData(@Nullable List<T> list) {
        // A null list is accepted; getDataSize then reports 0 items.
        items = list;
        notifyDataSetChanged();
    }

    /** 设置指定位置的项 */
    public void setItem(@IntRange(from = 0) int index, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // List.set replaces in place and needs index below the current size; because the size is
        // unchanged, only that one row is refreshed.
        items.set(index, item);
        notifyItemChanged(index);
    }

    /** 设置是否有更多数据 */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** 设置当前页码 */
    public void setPage(@IntRange(from = 0) int page) {
        this.page = page;
    }

    /** 设置额外数据 */
    public void setExtra(@NonNull Object extra) {
        this.extra = extra;
    }

    /** 获取所有数据 */
    @Nullable
    public List<T> getData() {
        return items;
    }

    /** 获取指定位置的项 */
    public T getItem(@IntRange(from = 0) int index) {
        // Returns null when no list is set; otherwise index must be in range.
        return items == null ? null : items.get(index);
    }

    @Override
    public int getItemCount() {
        // Routed through getDataSize so that a null list counts as zero rows instead of throwing.
        return getDataSize();
    }

    /** 添加所有项 */
    public void addAll(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // When the current list is empty, the incoming list replaces it and a full refresh is
        // sent; later additions then go into that incoming list object.
        if (items == null || items.size() == 0) {
            setData(list);
        } else {
            items.addAll(list);
            // The new rows start at the old size. For example, with 5 items and 3 added, the size
            // becomes 8 and rows 5 to 7 (start 5, count 3) are announced.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /** 在指定位置插入项 */
    public void insertItem(@IntRange(from = 0) int index, @NonNull T t) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // An index at or past the end appends instead. For example, with 4 items and index 10, the
        // item lands at position 4, and that position is what gets notified.
        if (index < items.size()) {
            items.add(index, t);
        } else {
            items.add(t);
            index = items.size() - 1;
        }
        notifyItemInserted(index);
    }

    /** 添加项 */
    public void addItem(@NonNull T t) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Passing the current size always takes the append branch of insertItem.
        insertItem(items.size(), t);
    }

    /** 清空列表 */
    public void clear() {
        // Skips the full refresh when there is nothing to clear.
        if (items == null || items.size() == 0) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    /** 判断指定位置的项是否在列表中 */
    public boolean containsItemAt(@IntRange(from = 0) int index) {
        // When no list is set, getItem yields null and containsItem returns false; an out-of-range
        // index on a set list throws.
        return containsItem(getItem(index));
    }

    /** 判断是否包含指定项 */
    public boolean containsItem(T t) {
        return items != null && t != null && items.contains(t);
    }

    /** 获取数据大小 */
    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    /** 获取当前页码 */
    public int getPage() {
        return page;
    }

    /** 项ViewHolder */
    public final class ItemHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        public ItemHolder(@LayoutRes int id) {
            super(id);
        }

        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds nothing per position.
         */
        @Override
        public void onBindView(int position) {}
    }
}
