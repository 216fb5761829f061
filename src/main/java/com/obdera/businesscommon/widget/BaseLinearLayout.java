/*
 * LinearLayout base that stores the context in a protected field before calling the init hook from
 * both constructors. Because init runs inside the superclass constructor, a subclass override runs
 * before the subclass's own field initializers.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseLinearLayout extends LinearLayout {

    protected Context context;

    public BaseLinearLayout(Context context) {
        super(context);
        setContext(context);
        init(context);
    }
    private void setContext(Context context) {
        this.context = context;
    }
    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        init(context);
    }

    /**
     * Empty hook for subclasses; the context argument is the one already stored in the field.
     */
    protected void init(Context context) {

    }

}
