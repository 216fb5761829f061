/*
 * Starts a study-time upload for one user when the device is online and local records exist.
 * Otherwise it shows a toast that asks for a network connection.
 */
package com.obdera.zhongjiaxie.study.presenter;

import android.content.Context;

import app.util2.NetworkUtils;
import app.util2.ToastUtil;

import com.obdera.zhongjiaxie.studytime.StudyTimeDao;

/**
 * 上传
 */
public class StudyUploadStarter {
    private StudyTimeUploader uploader;
    private Context context;
    private String userId;
    private String batchId;

    public StudyUploadStarter(Context context, String userId, String batchId) {
        this.context = context;
        this.userId = userId;
        this.batchId = batchId;
    }

    public void start() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // 查看本地是否存有上次未上传的数据
            boolean yes = StudyTimeDao.existsForUser(userId);
            if (yes) {
                // The uploader sends its request from its own constructor, which repeats both
                // checks.
                uploader = new StudyTimeUploader(context, userId, batchId);
            }
        } else {
            ToastUtil.showCenteredToastText(context, "请连接网络");
        }
    }
}
