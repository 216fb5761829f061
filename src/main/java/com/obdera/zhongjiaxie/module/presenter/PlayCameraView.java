package com.obdera.zhongjiaxie.module.presenter;

import com.obdera.zhongjiaxie.mvp.DefaultModel;
import com.obdera.zhongjiaxie.mvp.MvpView;
import com.obdera.zhongjiaxie.mvp.Presenter;

/**
 * 拍照核验页的 Presenter
 */
public interface PlayCameraView extends Presenter<MvpView, DefaultModel> {
}
