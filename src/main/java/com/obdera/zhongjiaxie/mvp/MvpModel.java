package com.obdera.zhongjiaxie.mvp;

/**
 * MVP Model 层基类
 */
public interface MvpModel {
}
