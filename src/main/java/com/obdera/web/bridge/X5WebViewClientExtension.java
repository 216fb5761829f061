/*
 * Hooks into the X5 kernel's scroll, over-scroll and touch callbacks and hands each one, with its
 * arguments, to the matching super* method of one X5WebView. The kernel then gets that method's
 * return value. The kernel calls these only when it is present.
 */
package com.obdera.web.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * X5内核的滚动与触摸回调转交给 X5WebView 的 super* 方法（X5内核不存在时不会被调用）
 */
public class X5WebViewClientExtension extends ProxyWebViewClientExtension {
    /**
     * The view that receives every forwarded callback, fixed at construction.
     */
    private final X5WebView webView;

    public X5WebViewClientExtension(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void computeScroll(View view) {
        webView.superComputeScroll(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View view) {
        // The boolean returned says whether the event was consumed; it comes straight from
        // X5WebView.
        return webView.superDispatchTouchEvent(ev, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
        return webView.superOnInterceptTouchEvent(ev, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.superOnOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.superOnScrollChanged(l, t, oldl, oldt, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return webView.superOnTouchEvent(event, view);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        // All ten arguments pass through in order; the return value is whatever X5WebView decides.
        return webView.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }
}
