/*
 * Base callback class with empty methods; subclasses override only the page events they need.
 */
package com.obdera.web.client;

/**
 * 网页加载回调，按需覆盖
 */
public class ChromeListener {
    /** 页面完成、出错或跳转时调用 */
    public void onPostError() {
    }

    public void onProgressChanged(int progress) {
    }

    public void onReceivedTitle(String title) {
    }
}
