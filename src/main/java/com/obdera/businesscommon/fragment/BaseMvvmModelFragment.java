/*
 * MVVM fragment base that adds hidden loading and empty state views to the base content container
 * and then runs the subclass setup hooks. After the superclass, onViewCreated calls addStateViews,
 * initView, initData, initListener and loadData2 in that order. By the time loadData2 runs, the
 * state views exist and the listeners are set. Each hook is empty by default.
 */
package com.obdera.businesscommon.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obdera.basemvvm.base.fragment.BaseMVVMFragment;
import com.obdera.basemvvm.base.viewmodel.BaseViewModel;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;

/**
 * mvvm的fragment基类
 */
public abstract class BaseMvvmModelFragment<S extends ViewDataBinding, T extends BaseViewModel<?>> extends BaseMVVMFragment<S, T> {

    protected ControlView loadingView;
    protected TextBaseView emptyView;

    @Nullable
    @Override
    public View getHeaderView() {
        // No header by default; a subclass overrides this to supply one.
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State views come first so that the hooks after it can show them.
        addStateViews();
        initView();
        initData();
        initListener();
        loadData2();
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void loadData2() {
    }

    protected ControlView createLoadingView() {
        return new ErrorView(getContext());
    }

    protected TextBaseView createEmptyView() {
        return new LoadingView(getContext());
    }


    private void addStateViews() {
        // Without a base content container neither state view is created, so loadingView and
        // emptyView stay null and callers must check for null.
        if (getBaseContent() != null) {
            loadingView = createLoadingView();
            if (loadingView != null) {
                // Hidden before it is appended after the existing content, so it starts invisible.
                loadingView.hide();
                getBaseContent().addView(loadingView.getView());
            }
            emptyView = createEmptyView();
            if (emptyView != null) {
                emptyView.hide();
                getBaseContent().addView(emptyView.getView());
            }
        }
    }
}
