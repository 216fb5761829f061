/*
 * Holds the presenter's view weakly and gives subclasses a dynamic proxy that forwards view calls
 * only while the view is still attached. Calls made after detachView, or after the view is
 * garbage-collected, return null instead of reaching a destroyed screen. attachView builds the
 * proxy, creates the model once and takes the context from the view. detachView disposes the
 * pending subscription and clears both the model and the view.
 */
package com.obdera.zhongjiaxie.mvp;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BasePresenter<V extends MvpView, M extends MvpModel> implements Presenter<V, M> {

    private WeakReference<V> viewRef;

    protected V viewProxy;

    protected M model;

    protected Context context;

    protected String tag;

    protected io.reactivex.disposables.Disposable disposable;

    @Override
    public void attachView(V view) {
        tag = getClass().getSimpleName();
        viewRef = new WeakReference<>(view);
        //代理模式
        viewProxy = (V) Proxy.newProxyInstance(
                view.getClass().getClassLoader(),
                view.getClass().getInterfaces(),
                new ViewInvocationHandler(viewRef.get()));
        if (model == null) {
            //只创建一次
            model = createModel();
        }
        context = view.getContext();
    }

    @Override
    public void detachView() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = null;
        model = null;
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }

    }


    protected M getModel() {
        return (M) model;
    }

    protected V getView() {
        return (V) viewProxy;
    }

    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    private class ViewInvocationHandler implements InvocationHandler {

        private WeakReference<V> view;

        ViewInvocationHandler(V view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            V target = view.get();
            if (isViewAttached() && target != null) {
                return method.invoke(target, args);
            }
            return null;
        }
    }


}
