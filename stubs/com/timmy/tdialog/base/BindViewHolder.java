// Stand-in for TDialog's BindViewHolder (com.timmy.tdialog, not served by Maven): gives the
// dialog's child views by id.
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder {

    private final View itemView;

    public BindViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** Child view with this id, or null. */
    public <T extends View> T e(int viewId) {
        return itemView.findViewById(viewId);
    }
}
