/*
 * Base fragment activity with the same common frame as the plain base class, but its content can
 * come from a layout ID or a ready View, and a subclass can leave out the title, state and footer
 * widgets together through isTitleEnabled. onCreate sets activity, registers the page, runs
 * initBeforeCreate straight after super.onCreate, optionally records the page with
 * ActivityTracker, pushes it onto the application's activity manager, loads properties, then calls
 * init, initListeners, initView, initExtra and afterCreate in that order. The visible time between
 * onResume and onPause is added in whole seconds to the start time kept in AppPreferences.
 */
package com.obdera.businesscommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obdera.basemvvm.base.activity.DLBaseActivity;
import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.ActivityRegistry;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.businesscommon.share.ShareResultHandler;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;
import com.umeng.analytics.MobclickAgent;

import framework.base.app.common.util.ActivityTracker;
import app.util2.AssetConfig;
import app.log2.DLLog;

import java.util.Properties;

/**
 * describe: BaseFragmentActivity基类
 */
public abstract class BaseFragmentActivity extends DLBaseActivity {
    protected String logTag = "BaseFragmentActivity";
    /**
     * Typed as Context; assigned before anything else in onCreate and cleared in onDestroy.
     */
    protected Context activity;
    protected FrameLayout titleContainer;
    protected FrameLayout contentContainer;
    protected long resumeTime = 0L;
    protected ButtonBarView titleBar;
    protected ControlView stateView;
    protected TextBaseView footerView;
    protected Properties properties;

    /**
     * 设置布局
     *
     * @param view 占位的layout
     */

    protected void setupLayout(View view) {
        // The factories run even when isTitleEnabled is false; the results are then kept in the
        // fields but not added to the page.
        titleBar = createTitleBar();
        stateView = createStateView();
        footerView = createFooterView();

        // isTitleEnabled gates all three widgets, not only the title bar; the content view is
        // added in every case.
        if (titleBar != null && isTitleEnabled()) {
            titleContainer.addView(titleBar.getView());
        }

        // Added before the state view and footer, so the FrameLayout draws those above it.
        contentContainer.addView(view);

        if (stateView != null && isTitleEnabled()) {
            stateView.hide();
            contentContainer.addView(stateView.getView());
        }

        if (footerView != null && isTitleEnabled()) {
            footerView.hide();
            contentContainer.addView(footerView.getView());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set while the parent class runs.
        activity = this;
        ActivityRegistry.register(this);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs before properties are loaded, so properties is still null inside this hook.
        initBeforeCreate();
        logTag = getClass().getName();
        if (isStatusBarEnabled()) {
            ActivityTracker.recordActivity(this);
        }
        // Unconditional cast: the application must be a DLBaseApplication, otherwise a
        // ClassCastException is thrown here and again in onDestroy.
        DLBaseApplication dlBaseApplication = (DLBaseApplication) getApplication();
        dlBaseApplication.getActivityManager().pushActivity(this);

        properties = AssetConfig.getInstance().loadProperties();

        init();
        initListeners();
        initView();
        initExtra();
        afterCreate();
    }

    /**
     * Empty default for subclasses; onDestroy calls it after activity has been set to null.
     */
    protected void clearResources() {
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    protected abstract void initBeforeCreate();

    protected abstract void afterCreate();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initListeners();

    protected void initExtra() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
        clearResources();
        DLBaseApplication dlBaseApplication = (DLBaseApplication) getApplication();
        dlBaseApplication.getActivityManager().removeActivity(this);
        DLLog.info(logTag, "销毁");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLLog.info(logTag, "暂停");
        //友盟统计页面
        MobclickAgent.onPause(activity);
        //累加活跃时长
        long startTime = AppPreferences.getInstance().getStartTime();
        long time = System.currentTimeMillis() - resumeTime;
        // Truncated to whole seconds, so a 1,999 ms visit counts as 1 second.
        time = time / 1000;
        AppPreferences.getInstance().setStartTime(startTime + time);
        DLLog.info(logTag, "界面显示时长：" + time + "秒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DLLog.info(logTag, "重新显示");
        MobclickAgent.onResume(activity);
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Returning false keeps the title bar, state view and footer out of the page.
     */
    protected boolean isTitleEnabled() {
        return true;
    }

    public abstract ControlView createStateView();

    public abstract TextBaseView createFooterView();

    public abstract ButtonBarView createTitleBar();

    @Override
    public void setContentView(int layoutId) {
        // Both overloads swap in the common frame and find the containers before setupLayout,
        // which depends on those containers.
        super.setContentView(BusinessCommonLayouts.business_common_base_activity);
        titleContainer = findViewById(BusinessCommonIds.base_title);
        contentContainer = findViewById(BusinessCommonIds.base_content);
        //渲染页面
        View view = getLayoutInflater().inflate(layoutId, null);
        setupLayout(view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(BusinessCommonLayouts.business_common_base_activity);
        titleContainer = findViewById(BusinessCommonIds.base_title);
        contentContainer = findViewById(BusinessCommonIds.base_content);
        setupLayout(view);
    }

}
