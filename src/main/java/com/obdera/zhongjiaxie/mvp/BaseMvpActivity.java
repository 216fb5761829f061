/*
 * Base activity for MVP screens. onCreate registers the activity with the tracker and the
 * application's activity manager. It then wraps the subclass layout in a shared frame with a title
 * bar and a hidden status view, optionally subscribes to EventBus and passes the launching Intent
 * to handleIntent. Finally it creates and attaches the presenter before calling initViews and
 * initData. onDestroy reverses this by detaching the presenter, unsubscribing and removing the
 * activity from the manager. Subclasses supply the layout, presenter and init steps, and may
 * override the title bar, status view and EventBus hooks.
 */
package com.obdera.zhongjiaxie.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obdera.businesscommon.util.ResourceUtil;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.widget.ProgressDialogHelper;

import framework.base.app.common.util.ActivityTracker;
import app.log2.DLLog;

import org.simple.eventbus.EventBus;

public abstract class BaseMvpActivity<P extends Presenter> extends FragmentActivity implements MvpView {

    protected P presenter;

    protected boolean enabled = true;

    /**
     * Built by createTitleBar during setContentView; if a subclass returns null, no title is
     * added.
     */
    protected ButtonBarView titleBar;//头部

    /**
     * Overlay for loading and error states; it is added above the content and starts hidden.
     */
    protected ControlView stateView;

    private FrameLayout titleContainer;

    private FrameLayout contentContainer;

    public void hideLoading() {
        ProgressDialogHelper.dismissProgress(this);

    }

    /**
     * Called from the overridden setContentView, so both containers have already been looked up,
     * and this runs before any subclass init step.
     */
    protected void initContentView(int resLayoutId) {
        titleBar = createTitleBar();
        stateView = createStatusView();
        if (titleBar != null) {
            titleContainer.addView(titleBar.getView());
            // A hidden title is still created and added; only its container is collapsed.
            if (!isTitleVisible()) {
                titleContainer.setVisibility(View.GONE);
            }
        }

        //添加ContentView
        View contentView = getLayoutInflater().inflate(resLayoutId, null);
        // The view is inflated without a parent, so its root layout params from XML are not
        // applied and the container's defaults are used instead.
        contentContainer.addView(contentView);

        //添加状态View
        if (stateView != null) {
            stateView.setLoading(false);
            stateView.hide();
            // Added after the content, so in the FrameLayout it draws on top of it.
            contentContainer.addView(stateView.getView());
        }

    }

    public void showLoading() {
        ProgressDialogHelper.showProgress(this, ResourceUtil.getStringById(R.string.global_loading));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.recordActivity(this);
        ((ModelApplication) getApplication()).getActivityManager().pushActivity(this);
        //标题栏等 ，创建视图
        setContentView(getLayoutResId());
        // Runs after the base frame and title exist but before EventBus registration, intent
        // handling and presenter creation.
        beforeInit();
        // This registration is matched by the unregister in onDestroy, which asks the same hook,
        // so isEventBusEnabled should return the same value both times.
        if(isEventBusEnabled()){
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        // The presenter is created after the layout is in place but before initViews. A null
        // presenter is only logged, so subclasses must null-check presenter.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        } else {
            DLLog.logError("BaseMvpActivity", "createPresenter is null");
        }
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching disposes the presenter's subscription and drops its view reference; nulling
        // the field afterwards makes any later call skip it.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        ((ModelApplication) getApplication()).getActivityManager().removeActivity(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载的内容
     *
     * @return
     */
    public abstract int getLayoutResId();

    /**
     * 是否显示标题栏
     *
     * @return
     */

    public boolean isTitleVisible() {
        return true;
    }

    /**
     * 加载状态的控件
     *
     * @return
     */
    public ControlView createStatusView() {
        return new ErrorView(this);
    }

    /**
     * 创建控制View
     *
     * @return
     */
    public ButtonBarView createTitleBar() {
        return new TitleBar(this);
    }

    /**
     * 创建P层
     *
     * @return
     */
    protected abstract P createPresenter();

    /**
     * 是否订阅EventBus事件
     *
     * @return
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    protected abstract void handleIntent(Intent intent);

    /**
     * 设置布局后、初始化控件前调用
     */
    protected void beforeInit() {
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void setContentView(int resLayoutId) {
        // Every layout request is redirected: the shared base frame becomes the real content, and
        // the requested id is inflated into its content container.
        super.setContentView(R.layout.activity_base_appcompact);
        titleContainer = findViewById(R.id.base_title);
        contentContainer = findViewById(R.id.base_content);
        //添加加载的View
        initContentView(resLayoutId);
    }



}
