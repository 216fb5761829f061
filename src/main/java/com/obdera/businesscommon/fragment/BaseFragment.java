/*
 * Fragment base that builds its view through a subclass hook and keeps loading and empty state
 * views. onCreateView stores the inflater and container, then calls initView, which is expected to
 * call initRootView; if no root view was set, the superclass view is returned instead.
 * initRootView stores the root, picks up the title and content frames by their shared ids, then
 * creates both state views hidden. onDestroyView drops the root, container and inflater so the
 * next view creation starts fresh.
 */
package com.obdera.businesscommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdera.basemvvm.base.fragment.DLBaseFragment;
import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;

/**
 * 在onCreateView中调用initView，由子类设置根view
 */
public abstract class BaseFragment extends DLBaseFragment {
    protected String tag = "BaseFragment";
    protected ViewGroup container;// fragment外部的container

    protected View rootView;// 本fragment自身的根view
    protected Context context;// 内部使用的Context，即getActivity().getApplicationContext()
    protected LayoutInflater layoutInflater;

    protected ControlView loadingView;// 加载中的状态提示view
    protected TextBaseView emptyView;// 此页面数据为空的状态提示view

    protected FrameLayout titleLayout;// 标题view
    protected FrameLayout contentLayout;// fragment内容view
    protected ButtonBarView placeholderView;

    protected abstract void initView(Bundle savedInstanceState);

    public abstract ControlView createLoadingView();

    public abstract TextBaseView createEmptyView();

    public Context getAppContext() {
        // Reads the static application context, not this fragment's own context field.
        return DLBaseApplication.appContext;
    }

    public View getRootView() {
        return rootView;
    }

    protected void addLoadingView() {
        // Attaches the loading view only while it has no parent, so repeated calls never add it
        // twice; loadingView and the root view must both be set beforehand.
        if (loadingView.getView()
                .getParent() == null) {
            ViewGroup root = (ViewGroup) getRootView();
            root.addView(loadingView.getView());
        }
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity here, and stores the application context taken from it.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        return rootView == null ? super.onCreateView(inflater, container, savedInstanceState) : rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the superclass teardown, so findView returns null until initRootView sets
        // a new root.
        rootView = null;
        container = null;
        layoutInflater = null;
    }

    public View findView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }

    protected void initStateViews() {
        loadingView = createLoadingView();
        emptyView = createEmptyView();
        if (loadingView != null) {
            loadingView.hide();
        }
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    public void initRootView(View rootView) {
        this.rootView = rootView;
        View v = findView(BusinessCommonIds.base_title);
        // A view that is missing or not a FrameLayout leaves the previous field value in place.
        if (v != null && v instanceof FrameLayout) {
            this.titleLayout = (FrameLayout) v;
        }

        v = findView(BusinessCommonIds.base_content);
        if (v != null && v instanceof FrameLayout) {
            this.contentLayout = (FrameLayout) v;
        }
        // Each call replaces the state views with newly created, hidden ones.
        initStateViews();
    }

    /**
     * 显示加载中的view，可选传入提示文字
     */
    public void showLoading(String... msg) {
        // Adds the loading view if needed and resets it, then uses only the first message and only
        // when it is non-empty; with no arguments the view keeps whatever text reset leaves.
        addLoadingView();
        showEmptyView();
        if (loadingView != null) {
            loadingView.reset();
            if (msg != null && msg.length > 0 && !TextUtils.isEmpty(msg[0])) {
                loadingView.setText(msg[0]);
            }
        }
    }
}
