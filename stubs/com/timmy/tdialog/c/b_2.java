// Stand-in for TDialog's click callback (com.timmy.tdialog, not served by Maven).
package com.timmy.tdialog.c;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface b_2 {
    /** Called when one of the registered views is clicked. */
    void a(BindViewHolder viewHolder, View view, TDialog dialog);
}
