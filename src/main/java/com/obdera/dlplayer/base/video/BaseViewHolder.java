/*
 * Holds one RecyclerView row and finds its child views by id, caching each lookup in a sparse
 * array keyed by id so that later binds of the same row skip findViewById.
 */
package com.obdera.dlplayer.base.video;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    //用于缓存已查找的View
    private final SparseArray<View> viewCache = new SparseArray<>();

    private final View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 寻找TextView
     */
    public TextView findTextView(int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return (TextView) findCachedView(id);
    }

    /**
     * 寻找View
     */
    public View findView(final int id) {
        return findCachedView(id);
    }

    /**
     * 利用缓存寻找View
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findCachedView(int id) {
        V view = (V) viewCache.get(id);
        // A missing id gives null, so it is searched for again on each call.
        if (view == null) {
            view = (V) rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
