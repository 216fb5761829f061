/*
 * Base ViewHolder whose constructor only passes the item view on to RecyclerView.ViewHolder.
 */
package com.obdera.businesscommon.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder 的基础类
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

}
