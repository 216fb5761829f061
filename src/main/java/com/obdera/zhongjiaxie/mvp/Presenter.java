/*
 * Presenter contract: model creation, plus attaching to and detaching from a view.
 */
package com.obdera.zhongjiaxie.mvp;

public abstract interface Presenter<V extends MvpView, M extends MvpModel> {

    M createModel();

    /**
     * 绑定View
     * @param view
     */
    void attachView(V view);

    /**
     * 解绑View
     */
    void detachView();

}
