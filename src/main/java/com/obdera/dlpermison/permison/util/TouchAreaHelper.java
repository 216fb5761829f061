/*
 * Enlarges a view's touch area by setting a TouchDelegate on its parent. The work is posted to the
 * parent so the hit rectangle is read after layout. Top and left margins are subtracted and bottom
 * and right margins added, e.g. (10,10,30,30) grown by 50 on each side becomes (-40,-40,80,80).
 */
package com.obdera.dlpermison.permison.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchAreaHelper {
    public static void expandHitArea(final View view, final int top, final int bottom, final int left, final int right) {
        // The parent must be a View, or this cast throws. A parent holds one touch delegate, so a
        // later call for a sibling replaces this one.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
