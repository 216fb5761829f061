// Stand-in for TDialog's bind callback (com.timmy.tdialog, not served by Maven).
package com.timmy.tdialog.c;

import com.timmy.tdialog.base.BindViewHolder;

public interface a {
    /** Called with the dialog's views once its content exists. */
    void a(BindViewHolder viewHolder);
}
