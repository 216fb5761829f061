/*
 * Fragment base that holds back its real setup until the page is first shown to the user, as
 * signalled through setUserVisibleHint. initView loads at once when the page is already visible or
 * lazy loading is switched off. Otherwise it installs a placeholder frame as the root view, and a
 * later visible hint runs onLazyLoad with the saved state followed by onLazyResume. The loaded
 * flag gates the pause, resume, destroy and visibility callbacks. The visible flag records the
 * last visibility callback so onStart and onStop do not repeat it.
 */
package com.obdera.businesscommon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdera.businesscommon.widget.base.TextBaseView;

/**
 * Viewpager中使用Lazyfragment
 * 如果用在别处，但是有用setUserVisibleHint添加意外的可见性调用，那也可以使用该Lazyfragment，否则主要用于viewpager
 */
public abstract class LazyFragment extends BaseFragment {
    // 标记fragment触发过加载
    private boolean loaded = false;
    /**
     * Defaults to true; the boolean argument intent_boolean_lazyLoad can turn it off, in which
     * case initView loads immediately.
     */
    private boolean lazyLoad = true;
    // 标记fragment显示触发过生命周期回调
    private boolean visible = false;
    /**
     * Kept from initView so that a later visible hint can pass it to onLazyLoad.
     */
    private Bundle savedBundle;
    private FrameLayout contentFrame;

    /**
     * 创建尚未加载时显示的内容view
     *
     * @param inflater
     * @param container
     * @return View
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public TextBaseView createEmptyView() {
        return null;
    }

    protected void onLazyLoad(Bundle savedInstanceState) {
    }

    protected void onLazyDestroyView() {
    }

    protected void onBecomeVisible() {
    }

    protected void onBecomeInvisible() {
    }

    @Deprecated
    @Override
    protected final void initView(Bundle savedInstanceState) {
        this.savedBundle = savedInstanceState;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 懒加载的fragment才有效
            lazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        if (lazyLoad) {
            // Visible on first creation, for example a page shown straight away: load now and skip
            // the placeholder.
            if (getUserVisibleHint() && !loaded) {
                // 如果是第一次显示，则做加载动作
                loaded = true;
                onLazyLoad(savedInstanceState);
            } else {
                // 不可见时先创建占位的根view
                LayoutInflater inflater = layoutInflater;
                // Falls back to an inflater on the application context when onCreateView has not
                // supplied one.
                if (inflater == null) {
                    inflater = LayoutInflater.from(getAppContext());
                }
                this.contentFrame = new FrameLayout(inflater.getContext());
                View lazyContentView = createContentView(inflater, contentFrame);
                if (lazyContentView != null) {
                    contentFrame.addView(lazyContentView);
                }
                contentFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The placeholder becomes the root view, which makes getRootView non-null so that
                // a later setUserVisibleHint(true) can trigger the load.
                super.initRootView(contentFrame);
            }
        } else {
            loaded = true;
            onLazyLoad(savedInstanceState);
        }
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (loaded) {
            onLazyDestroyView();
        }
        // Reset so the next view creation loads again; visible keeps its value.
        loaded = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (loaded) {
            onLazyPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (loaded) {
            onLazyResume();
        }
    }


    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        // Fires only after loading, while the hint says visible and no visible callback is
        // outstanding.
        if (loaded && !visible && getUserVisibleHint()) {
            visible = true;
            onBecomeVisible();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        if (loaded && visible && getUserVisibleHint()) {
            visible = false;
            onBecomeInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: a ViewPager page created off screen gets the placeholder. When the user
            // swipes to it, this branch loads with the saved bundle, then calls onLazyResume,
            // which onResume skips while nothing is loaded. The block below then calls
            // onBecomeVisible. Hints that arrive before a root view exists are ignored.
            if (!loaded && this.getRootView() != null) {
                loaded = true;
                onLazyLoad(savedBundle);

                onLazyResume();
            }
        }
        if (loaded && this.getRootView() != null) {
            if (isVisibleToUser) {
                visible = true;
                onBecomeVisible();
            } else {
                visible = false;
                onBecomeInvisible();
            }
        }
    }

    protected void onLazyPause() {
    }

    protected void onLazyResume() {
    }
}
