package com.obdera.zhongjiaxie.study.presenter;

/**
 * 数据加载的回调
 */
public interface LoadCallback<T> {
    /**
     * 成功
     *
     * @param t 加载好的数据
     */
    void onSuccess(T t);

    /**
     * 失败
     */
    void onError();
}
