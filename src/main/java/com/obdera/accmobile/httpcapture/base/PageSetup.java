/*
 * Hooks a page implements. BaseActivity's onCreate calls each one once, after both layouts are
 * inflated.
 */
package com.obdera.accmobile.httpcapture.base;

public interface PageSetup {

    int getLayoutId();
    /**
     * 初始化View
     */
    void initViews();
    /**
     * 初始化数据
     */
    void initData();
    /**
     * 初始化监听
     */
    void initListeners();

    /**
     * 监听数据
     */
    void initObservers();
}
