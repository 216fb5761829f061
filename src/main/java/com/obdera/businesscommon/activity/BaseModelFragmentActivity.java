/*
 * Ready-made fragment-activity base that supplies an ErrorView state view, a LoadingView footer
 * and a TitleBar, and maps the parent's hooks onto a second lifecycle. Through the parent's
 * onCreate the order is onBeforeInit and setLayout, init, initViews and setListeners, initExtra,
 * then loadData and onAfterInit; only after all of them does setupImmersionBar style the status
 * bar. It also pins the font scale to 1.0 and reapplies window fitting when the configuration
 * changes.
 */
package com.obdera.businesscommon.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.obdera.businesscommon.BusinessColorIds;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;
import com.gyf.immersionbar.ImmersionBar;

import app.util2.MultiWindowUtils;

import io.reactivex.disposables.Disposable;

public abstract class BaseModelFragmentActivity extends BaseFragmentActivity {

    protected boolean immersionEnabled = true;
    private final float dimAlpha = 0.1f;
    private final float opaqueAlpha = 1f;
    private Disposable disposable;
    protected Context context;

    /**
     * True only when immersionEnabled is set and the device runs API 21 or later.
     */
    public boolean isImmersionEnabled() {
        return this.immersionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected void setupImmersionBar() {
        if (!this.isImmersionEnabled()) {
            return;
        }
        // Transparent white status bar with dark icons; content fits the system windows except in
        // multi-window mode.
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarColor(BusinessColorIds.color_ffffff)
                .fitsSystemWindows(!MultiWindowUtils.isMultiWindow(this))
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any other font scale, for example 1.3 from the system settings, is replaced by resources
        // built with fontScale 1.0, so text sizes ignore the user's font setting.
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
        // Multi-window state may differ after a configuration change, so fitsSystemWindows is
        // recomputed.
        if (this.isImmersionEnabled()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(!MultiWindowUtils.isMultiWindow(this))
                    .init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so every hook the parent calls during creation sees a non-null
        // context.
        context = this;
        super.onCreate(savedInstanceState);
        // 设置沉浸式状态栏
        setupImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposePending();
    }

    public void disposePending() {
        // Disposes the held subscription and clears the field; does nothing when it is null or
        // already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 刷新隐藏的view
     */
    public void refreshViews() {
        // Shows the footer and hides the state view; refreshFooter hides the footer again.
        if (footerView != null) {
            footerView.show();
        }
        if (stateView != null) {
            stateView.hide();
        }
    }

    public void refreshFooter() {
        if (footerView != null) {
            footerView.hide();
        }
    }

    /**
     * 第二套生命周期：onBeforeInit、setLayout、init、initViews、setListeners、loadData、onAfterInit
     */
    @Override
    protected void initBeforeCreate() {
        // The parent calls this right after super.onCreate, so the layout is set up before init
        // and the view hooks run.
        onBeforeInit();
        setLayout();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {
        // setListeners may use views found in initViews, so it runs right after them.
        initViews();
        setListeners();
    }

    @Override
    protected void afterCreate() {
        loadData();
        onAfterInit();
    }

    protected void onBeforeInit() {
    }

    protected void setLayout() {
    }

    protected void initViews() {
    }

    protected void setListeners() {
    }

    protected void loadData() {
    }

    protected void onAfterInit() {
    }

    /**
     * false keeps this page out of the activity tracker, e.g. until the privacy policy is accepted
     */
    public boolean needsPrivacyCheck() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Ties the parent's ActivityTracker recording in onCreate to needsPrivacyCheck.
        return needsPrivacyCheck();
    }

    @Override
    public ControlView createStateView() {
        return new ErrorView(this);
    }

    @Override
    public TextBaseView createFooterView() {
        return new LoadingView(this);
    }

    @Override
    public ButtonBarView createTitleBar() {
        return new TitleBar(this);
    }

}
