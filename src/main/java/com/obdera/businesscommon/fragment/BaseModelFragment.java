/*
 * Fragment base that supplies concrete state views and releases a held RxJava subscription.
 * createLoadingView builds an ErrorView and createEmptyView a LoadingView, and BaseFragment picks
 * both up when the root view is set.
 */
package com.obdera.businesscommon.fragment;

import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;

import io.reactivex.disposables.Disposable;

/**
 * MVP的model层fragment基类
 */
public abstract class BaseModelFragment extends BaseFragment {

    @Override
    public ControlView createLoadingView() {
        return new ErrorView(getContext());
    }

    @Override
    public TextBaseView createEmptyView() {
        return new LoadingView(getContext());
    }

    private Disposable disposable;

    /**
     * 取消订阅
     */
    public void disposeSubscription() {
        // Disposes only a live subscription and then clears the field, so a second call does
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscription();
    }
}
