/*
 * Base activity that wraps every subclass layout in a shared frame with a title area and a content
 * area, and drives a fixed startup order. setContentView installs the common frame, finds its two
 * FrameLayouts and passes the requested layout to setupLayout, which stacks the page content, a
 * hidden state view and a hidden footer. onCreate registers the page, loads asset properties and
 * then runs the abstract hooks. onResume and onPause bracket each visible period and add its
 * length in whole seconds to the shared start-time counter.
 */
package com.obdera.businesscommon.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obdera.basemvvm.base.activity.DLBaseActivity;
import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.starttime.StartTimeManager;
import com.obdera.businesscommon.util.ActivityRegistry;
import com.obdera.businesscommon.share.ShareResultHandler;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;
import com.umeng.analytics.MobclickAgent;

import app.util2.AssetConfig;
import app.log2.DLLog;

import java.util.Properties;

/**
 * describe: 基类-普通
 */
public abstract class BaseActivity extends DLBaseActivity {

    /**
     * Replaced in onCreate by the concrete subclass's full class name, so log lines name the real
     * page.
     */
    protected String logTag = "BaseActivity";
    /**
     * Points at this instance from onCreate until onDestroy clears it; onPause hands it to the
     * analytics call.
     */
    protected BaseActivity activity;
    protected Properties properties;
    private FrameLayout titleContainer;
    private FrameLayout contentContainer;
    protected long resumeTime = 0L;
    protected ButtonBarView titleBar;
    protected ControlView stateView;
    protected TextBaseView footerView;

    /**
     * 设置布局
     *
     * @param layoutId layout ID
     */
    protected void setupLayout(int layoutId) {
        // Needs setContentView to have found titleContainer and contentContainer first; each
        // factory may return null to leave that widget out.
        titleBar = createTitleBar();
        stateView = createStateView();
        footerView = createFooterView();

        if (titleBar != null) {
            titleContainer.addView(titleBar.getView());
        }

        // Inflated with no parent, so the root's layout params are not resolved against
        // contentContainer.
        View view = getLayoutInflater().inflate(layoutId, null);
        contentContainer.addView(view);

        // Added after the content so the FrameLayout draws it above the page; it starts hidden
        // until a subclass shows it.
        if (stateView != null) {
            stateView.hide();
            contentContainer.addView(stateView.getView());
        }

        if (footerView != null) {
            footerView.hide();
            contentContainer.addView(footerView.getView());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed to the share handler.
        ShareResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the registry holds the page while the parent class
        // sets up.
        ActivityRegistry.register(this);
        super.onCreate(savedInstanceState);
        logTag = getClass().getName();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        activity = this;
        isBusEnabled();

        Application application = getApplication();
        // Only a DLBaseApplication gets the page pushed onto its activity manager; other
        // application classes skip this.
        if (application instanceof DLBaseApplication) {
            DLBaseApplication dlBaseApplication = (DLBaseApplication) application;
            dlBaseApplication.getActivityManager().pushActivity(this);
        }

        properties = AssetConfig.getInstance().loadProperties();

        // The hooks run in this fixed order after properties are loaded, so each may use
        // properties and whatever earlier hooks set.
        initData();
        init();
        initListeners();
        initView();
        initExtra();
        DLLog.info(logTag, "创建");
    }

    protected abstract void releaseResources();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before releaseResources runs, so that hook cannot rely on activity.
        activity = null;
        releaseResources();
        Application application = getApplication();
        if (application instanceof DLBaseApplication) {
            DLBaseApplication dlBaseApplication = (DLBaseApplication) application;
            dlBaseApplication.getActivityManager().removeActivity(this);
        }
        DLLog.info(logTag, "销毁");
    }

    protected abstract void initData();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initListeners();

    protected abstract void initExtra();

    @Override
    protected void onPause() {
        super.onPause();
        DLLog.info(logTag, "暂停");
        //友盟统计页面
        MobclickAgent.onPause(activity);
        //累加活跃时长
        long startTime = StartTimeManager.getInstance().getStartTime();
        long time = System.currentTimeMillis() - resumeTime;
        // Whole seconds only: 2,500 ms since onResume adds 2 and the remaining 500 ms is dropped
        // on every pause.
        time = time / 1000;
        StartTimeManager.getInstance().setStartTime(startTime + time);
        DLLog.info(logTag, "界面显示时长：" + String.valueOf(time) + "秒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DLLog.info(logTag, "重新显示");
        MobclickAgent.onResume(activity);
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void setContentView(int layoutId) {
        // The requested layout does not become the window content; the common frame does, and the
        // layout is placed inside base_content by setupLayout.
        super.setContentView(BusinessCommonLayouts.business_common_base_activity);
        titleContainer = (FrameLayout) findViewById(BusinessCommonIds.base_title);
        contentContainer = (FrameLayout) findViewById(BusinessCommonIds.base_content);
        setupLayout(layoutId);
    }

    public abstract ControlView createStateView();

    public abstract TextBaseView createFooterView();

    public abstract ButtonBarView createTitleBar();

    public boolean isBusEnabled() {
        return true;
    }
}
