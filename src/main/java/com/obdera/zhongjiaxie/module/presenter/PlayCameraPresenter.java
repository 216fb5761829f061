/*
 * Presenter for the photo check page; the only thing it adds to the base is a fresh DefaultModel
 * from createModel.
 */
package com.obdera.zhongjiaxie.module.presenter;

import com.obdera.zhongjiaxie.mvp.BasePresenter;
import com.obdera.zhongjiaxie.mvp.DefaultModel;
import com.obdera.zhongjiaxie.mvp.MvpView;

/**
 * 拍照核验页：拍照与上传由页面和 PhotoUploader 完成，这里只持有页面
 */
public class PlayCameraPresenter extends BasePresenter<MvpView, DefaultModel> implements PlayCameraView {

    /**
     * Called by the base presenter for its model.
     */
    @Override
    public DefaultModel createModel() {
        return new DefaultModel();
    }
}
