/*
 * Shared base for splash screens: init records whether the network is connected and resets the
 * source type to 1, and the first onStart of each instance hands control to the subclass through
 * startSplashFlow. Any held subscription is disposed when the screen is destroyed.
 */
package com.obdera.zhongjiaxie.app.ui;

import com.obdera.businesscommon.activity.BaseActivity;

import app.util2.NetworkUtils;

import io.reactivex.disposables.Disposable;

/**
 * 启动页基类。
 */
public abstract class BaseSplashActivity extends BaseActivity {

    /**
     * 启动来源类型
     */
    protected String splashType = "1";

    protected boolean isFirstLaunch = false;

    private Disposable disposable;
    private boolean hasStarted;

    /**
     * 设置启动来源类型。
     */
    protected void setSplashType(String splashType) {
        this.splashType = splashType;
    }

    /**
     * 初始化当前页。
     */
    @Override
    protected void init() {
        // isFirstLaunch holds the connectivity state at init time.
        isFirstLaunch = NetworkUtils.isConnected(activity);
        setSplashType("1");
        setupViews();
    }

    /**
     * 销毁当前页。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 当前页暂停。
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 当前页恢复。
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 当前页开始展示，仅首次触发启动入口。
     */
    @Override
    protected void onStart() {
        super.onStart();
        // hasStarted keeps the flow from running again when the screen returns to the foreground
        // and onStart fires once more.
        if (!hasStarted) {
            hasStarted = true;
            startSplashFlow();
        }
    }

    private void setupViews() {
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * 启动入口，由子类实现。
     */
    protected abstract void startSplashFlow();
}
