package com.obdera.zhongjiaxie.study.contract;

import com.obdera.zhongjiaxie.mvp.MvpModel;

/**
 * 学习页面的数据层
 */
public interface StudyView extends MvpModel {
}
