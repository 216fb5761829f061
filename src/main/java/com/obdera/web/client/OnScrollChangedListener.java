/*
 * Single-method listener interface that receives four int scroll coordinates.
 */
package com.obdera.web.client;

public interface OnScrollChangedListener {
    // 滚动位置变化：当前横纵坐标与之前的横纵坐标
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
