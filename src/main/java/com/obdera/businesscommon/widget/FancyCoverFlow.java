/*
 * A Gallery carrying reflection settings: off by default, ratio 0.4 and gap 20. Only the on/off
 * flag has a setter.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 封面流：横向画廊，子项可带倒影（由CoverFlowAdapter包装）
 */
public class FancyCoverFlow extends Gallery {

    private boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    /**
     * Only stores the flag; nothing here redraws or re-lays out the gallery.
     */
    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }
}
