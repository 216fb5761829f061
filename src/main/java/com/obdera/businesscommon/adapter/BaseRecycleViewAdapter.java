/*
 * Base RecyclerView adapter that holds its items in a list and leaves view creation and binding to
 * subclasses. A holder is made in two steps: createItemView inflates the item layout, then
 * createViewHolder wraps the result. Binding is passed straight through to onBindItemViewHolder.
 */
package com.obdera.businesscommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView.Adapter 的基础扩展类
 *
 * @param <T>  数据的类型
 * @param <VH> ViewHolder
 */
public abstract class BaseRecycleViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * May be null, in which case getItemCount reports zero items.
     */
    protected List<T> items;
    protected Context context;

    /**
     * 返回RecyclerView所有条目的数量
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 交给子类绑定数据
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /**
     * 在这里创建 ViewHolder 并返回
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context field rather than the parent's, so that field
        // must be assigned before the first view is created.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = createItemView(parent, viewType, inflater);
        return createViewHolder(itemView, viewType);
    }

    /**
     * 加载子类 item 的布局
     */
    protected abstract View createItemView(ViewGroup parent, int viewType, LayoutInflater inflater);

    /**
     * 子类实现创建 ViewHolder
     */
    public abstract VH createViewHolder(View itemView, int viewType);

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the item moves to another
        // position.
        return position;
    }

    /**
     * 子类实现绑定数据
     */
    protected abstract void onBindItemViewHolder(VH h, int position);

}
