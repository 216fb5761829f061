/*
 * Builds a dialog from a theme and a layout that is not dismissed by touches outside its window.
 */
package com.obdera.dlupdate.view;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
   public CustomDialog(Context context, int theme, int layout) {
      super(context, theme);
      this.setContentView(layout);
      this.setCanceledOnTouchOutside(false);
   }
}
