package com.obdera.businesscommon.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder 的基础类
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Takes no item view, so subclasses cannot pass one through this constructor.
     */
    protected BaseRecyclerViewHolder() {
        super(null);
    }

}
