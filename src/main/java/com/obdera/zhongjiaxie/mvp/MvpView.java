package com.obdera.zhongjiaxie.mvp;

import android.content.Context;

/**
 * MVP View 层基类
 */
public interface MvpView {
    /**
     * Presenters keep this context from attachView onwards.
     */
    Context getContext();
}
