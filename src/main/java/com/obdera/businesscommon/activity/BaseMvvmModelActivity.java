/*
 * Data-binding and view-model base activity with the same page chrome as the fragment bases: a
 * title bar supplied as the header view, plus a hidden error state view and a hidden loading
 * footer appended to baseContent. onCreate registers the page, hides the action bar, applies the
 * immersion status bar, optionally records the page with ActivityTracker, pushes it onto the
 * application's activity manager, loads properties and wires the widgets, then runs init,
 * initData, initView, initExtra and afterCreate in that order. It also keeps the font scale at
 * 1.0, reapplies window fitting on configuration changes, and adds each visible period in whole
 * seconds to the start time in AppPreferences.
 */
package com.obdera.businesscommon.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obdera.basemvvm.base.activity.BaseMVVMActivity;
import com.obdera.basemvvm.base.viewmodel.BaseViewModel;
import com.obdera.businesscommon.BusinessColorIds;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.ActivityRegistry;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import framework.base.app.common.util.ActivityTracker;
import app.util2.AssetConfig;
import app.util2.MultiWindowUtils;
import app.log2.DLLog;

import java.util.Properties;

/**
 * S is the binding type and T the view model type, both passed through to BaseMVVMActivity.
 */
public abstract class BaseMvvmModelActivity<S extends ViewDataBinding, T extends BaseViewModel<?>> extends BaseMVVMActivity<S, T> {

    protected Context context;
    /**
     * Static, so one value is shared by all instances and each onCreate overwrites it; the pause
     * and resume logs use getClass().getName() directly.
     */
    protected static String logTag = "BaseMvvmModelActivity";
    protected final float dimAlpha = 0.1f;
    private final float opaqueAlpha = 1f;
    protected ButtonBarView titleBar;
    protected ControlView stateView;
    protected TextBaseView footerView;
    protected boolean immersionEnabled = true;
    protected Properties properties;
    protected long resumeTime = 0;

    private void initWidgets() {
        // titleBar is assigned only in getHeaderView; if that has not run by this point, the left
        // button is not wired to finish.
        if (titleBar != null) {
            if (titleBar.getLeftButton() != null) {
                titleBar.getLeftButton().setOnClickListener(this::onBackClicked);
            }
        }
        stateView = createStateView();
        if (stateView != null) {
            stateView.hide();
            // Appended to baseContent after its existing children and hidden until a subclass
            // shows it; the footer below follows the same rule.
            baseContent.addView(stateView.getView());
        }

        footerView = createFooterView();
        if (footerView != null) {
            footerView.hide();
            baseContent.addView(footerView.getView());
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Nullable
    @Override
    public final View getHeaderView() {

        // Final, so subclasses change the header only through createTitleBar; each call builds a
        // new bar and replaces the field, and a null result means no header.
        titleBar = createTitleBar();
        if (titleBar == null) {
            return null;
        }
        return titleBar.getView();
    }

    public boolean isImmersionEnabled() {
        return this.immersionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected void setupImmersionBar() {
        if (!this.isImmersionEnabled()) {
            return;
        }
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarColor(BusinessColorIds.color_ffffff)
                .fitsSystemWindows(!MultiWindowUtils.isMultiWindow(this))
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.fontScale = 1.0f;
            resources = createConfigurationContext(newConfig).getResources();
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isImmersionEnabled()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(!MultiWindowUtils.isMultiWindow(this))
                    .init();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is null until this line, and createTitleBar passes it to TitleBar.
        context = this;
        ActivityRegistry.register(this);
        super.onCreate(savedInstanceState);
        logTag = getClass().getName();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // 设置沉浸式状态栏
        setupImmersionBar();
        if (isStatusBarEnabled()) {
            ActivityTracker.recordActivity(this);
        }
        // Unconditional cast: an application that is not a DLBaseApplication throws
        // ClassCastException here.
        DLBaseApplication dlBaseApplication = (DLBaseApplication) getApplication();
        dlBaseApplication.getActivityManager().pushActivity(this);

        properties = AssetConfig.getInstance().loadProperties();
        // Runs before the hooks, so stateView and footerView already sit in baseContent when init
        // runs; init here comes before initData, the reverse of the plain base activity.
        initWidgets();
        init();
        initData();
        initView();
        initExtra();
        afterCreate();
    }

    protected abstract void afterCreate();

    protected void initExtra() {
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    protected abstract void init();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    protected void onPause() {
        super.onPause();
        DLLog.info(getClass().getName(), "暂停");
        //友盟统计页面
        MobclickAgent.onPause(context);
        //累加活跃时长
        long startTime = AppPreferences.getInstance().getStartTime();
        long time = System.currentTimeMillis() - resumeTime;
        // Truncated to whole seconds: 3,400 ms since onResume adds 3 to the stored start time.
        time = time / 1000;
        AppPreferences.getInstance().setStartTime(startTime + time);
        DLLog.info(getClass().getName(), "界面显示时长：" + String.valueOf(time) + "秒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DLLog.info(getClass().getName(), "重新显示");
        MobclickAgent.onResume(context);
        resumeTime = System.currentTimeMillis();
    }

    public ControlView createStateView() {
        return new ErrorView(this);
    }

    public TextBaseView createFooterView() {
        return new LoadingView(this);
    }

    public ButtonBarView createTitleBar() {
        // Unlike the state view and footer factories, this passes context instead of this.
        return new TitleBar(context);
    }
}
