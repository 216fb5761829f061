/*
 * Base RecyclerView adapter for chapter lists. It owns a private copy of the item list and
 * inflates each row from the layout that a subclass names in getItemLayoutId. The item count comes
 * from that copy. Binding row data is left to subclasses, because the bind method here does
 * nothing.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlplayer.base.video.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChapterListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    public List<T> items;

    /**
     * Copies the given items into a new ArrayList, so later edits to the caller's list do not
     * change this adapter. A null argument makes addAll throw.
     */
    public BaseChapterListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Empty, so rows show only the inflated layout unless a subclass overrides this to bind data.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Uses the same subclass layout for every view type; viewType is not read.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return  new BaseViewHolder(inflate);
    }


    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int itemViewPosition = holder.getAdapterPosition();
        if (itemViewPosition >= 0) {
            if (itemViewPosition >= items.size()) {
            }
        }
    }

    public abstract int getItemLayoutId();



}
