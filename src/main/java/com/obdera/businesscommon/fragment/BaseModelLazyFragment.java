/*
 * Lazy-loading fragment base that supplies an ErrorView and a LoadingView as state views, releases
 * a held subscription in onDestroy and caches view lookups per root view.
 */
package com.obdera.businesscommon.fragment;

import android.util.SparseArray;
import android.view.View;

import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;

import io.reactivex.disposables.Disposable;

/**
 * MVP的model层懒加载fragment基类
 */
public abstract class BaseModelLazyFragment extends LazyFragment {

    private SparseArray<View> viewCache;

    private View viewCacheRoot;


    @Override
    public ControlView createLoadingView() {
        return new ErrorView(getContext());
    }

    @Override
    public TextBaseView createEmptyView() {
        return new LoadingView(getContext());
    }

    private Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscription();
    }

    // 查找view并缓存，rootView为空时返回null
    protected <E extends View> E findCachedView(int id) {
        // With no root view, nothing is looked up or cached and null is returned.
        if (rootView != null) {
            // The cache is rebuilt whenever the root differs from the one it was filled from, so
            // views from a root replaced after onDestroyView are never returned.
            if (viewCache == null || viewCacheRoot != rootView) {
                viewCache = new SparseArray<>();
                viewCacheRoot = rootView;
            }
            View view = viewCache.get(id);
            // A lookup that finds nothing stores null, which reads back as a miss, so that id is
            // searched again on the next call.
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            // Unchecked cast: the caller's expected type must match the view with that id,
            // otherwise a ClassCastException is thrown where the result is used.
            return (E) view;
        }
        return null;
    }

    /**
     * 取消订阅
     */
    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
