/*
 * Base for focusable side popups. The constructor stores the context, sizes and styles the window
 * from the default display, then calls the subclass's initContent. showAt docks the popup at the
 * right edge of the anchor's window.
 */
package com.obdera.dlplayer.base.video.dialog;

import app.core.resources.R;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

public abstract class DisplayPopupWindow extends PopupWindow {
    public Context context;

    public DisplayPopupWindow(Context context) {
        this.context = context;
        configureWindow(context);
        // Runs before any subclass field initializer or constructor body, so initContent must not
        // rely on subclass state.
        initContent(context);
    }

    public void configureWindow(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes system decoration areas, while the metrics width may leave them
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        int height = point.y;
        int width = metrics.widthPixels;
        // The width is half the display's real height and the height is the metrics width; for
        // example, 1080 and 2160 give a window 540 wide and 2160 high.
        setWidth(height / 2);
        setHeight(width);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.dlplayer_trans_e5000000));
        setBackgroundDrawable(dw);
        // Lets the window extend past the screen edges instead of being shifted or clipped to fit.
        setClippingEnabled(false);
    }

    public abstract void initContent(Context context);

    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }
}
