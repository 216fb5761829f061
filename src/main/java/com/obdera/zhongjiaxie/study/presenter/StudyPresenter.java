package com.obdera.zhongjiaxie.study.presenter;

import com.obdera.zhongjiaxie.study.contract.StudyView;
import com.obdera.zhongjiaxie.mvp.DefaultModel;

/**
 * 学习页面 的接口 model 与 view
 */
public class StudyPresenter extends DefaultModel implements StudyView {

}
