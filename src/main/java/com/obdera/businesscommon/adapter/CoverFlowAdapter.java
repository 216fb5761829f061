package com.obdera.businesscommon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdera.businesscommon.widget.FancyCoverFlow;

import java.util.Objects;

/**
 * An {@link BaseAdapter} subclass which will create the individual child views for the {@link FancyCoverFlow}.
 * <p/>
 * This class let's {@link FancyCoverFlow} believe that each child view is an individual view, while in reality it's just a {@link FancyCoverFlowItemWrapper} containing our view. This let's us have reflection in our views!
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    /**
     * Subclasses build the real item here; the view passed in is the previous inner child, already
     * unwrapped, or null.
     */
    public abstract View getCoverFlowItem2(int position, View convertView, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Unwrap the gallery.
        FancyCoverFlow gallery = (FancyCoverFlow) parent;

        // Use convert view if possible
        final FancyCoverFlowItemWrapper layout;
        final View child;
        if (convertView != null) {
            // A recycled view is always a wrapper made by this method; its one child is detached
            // so it can be handed back for reuse and added again below.
            layout = (FancyCoverFlowItemWrapper) convertView;
            child = layout.getChildAt(0);
            layout.removeAllViews();
        } else {
            child = null;
            layout = new FancyCoverFlowItemWrapper(parent.getContext());
        }

        // Ask child adapter for a view. And make sure its not null!
        View coverFlowItem = getCoverFlowItem2(position, child, parent);
        // Fails at once rather than adding a null child.
        Objects.requireNonNull(coverFlowItem, "getCoverFlowItem() was expected to return a view, but null was returned.");
        // Setup the wrapper
        boolean reflectionEnabled = gallery.isReflectionEnabled();
        layout.setReflectionEnabled(reflectionEnabled);
        if (reflectionEnabled) {
            layout.setReflectionGap(gallery.getReflectionGap());
            layout.setReflectionRatio(gallery.getReflectionRatio());
        }
        // Make sure the wrapper has the right LayoutParams! (taken before the wrapper, a
        // FrameLayout, turns the item's into its own)
        layout.setLayoutParams(coverFlowItem.getLayoutParams());

        // Now add the view we got from the child adapter
        layout.addView(coverFlowItem);
        return layout;
    }
}
