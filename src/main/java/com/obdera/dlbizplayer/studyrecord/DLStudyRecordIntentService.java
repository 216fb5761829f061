/*
 * Uploads stored study records one by one and deletes each record the server accepts. Work arrives
 * through enqueue. On a worker thread, onHandleWork checks the network, reads all pending records
 * from RecordDbManager and sends each one through RecordClientManager.uploadStudyRecord. A
 * response with code 1 deletes the local row by guid; a null response or any other code becomes an
 * error that is only logged, so that record stays for a later run.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.SafeJobIntentService;

import com.obdera.dlbizplayer.studyrecord.entity.RecordKeyItem;
import com.obdera.dlbizplayer.studyrecord.entity.ResponseBean;

import base.core.common.http.AppContext;

import app.util2.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.Set;

import player.log.PlayerLog;

public class DLStudyRecordIntentService extends SafeJobIntentService {

    private final RecordClientManager repository = RecordClientManager.getInstance();

    public static void enqueue(Context context, Intent work) {
        // JobIntentService requires one fixed job id per service class, so every enqueue of this
        // service must reuse this value.
        enqueueWork(context, DLStudyRecordIntentService.class, 1000, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            PlayerLog.verbose("DLStudyRecordIntentService", "onHandleIntent: 暂无网络 不执行查询上传学习轨迹逻辑");
            return;
        }

        RecordDbManager dbManager = RecordDbManager.getInstance();
        LinkedHashMap<String, RecordKeyItem> uploadingRecord = dbManager.queryStudyRecords();
        // Only null ends early; an empty map simply skips the loop.
        if (uploadingRecord == null) {
            PlayerLog.verbose("DLStudyRecordIntentService", "onHandleIntent: 暂无未提交的学习记录");
            return;
        }

        Set<String> strings = uploadingRecord.keySet();
        for (String key : strings) {
            PlayerLog.verbose("DLStudyRecordIntentService", "onHandleIntent: " + uploadingRecord.get(key).toString());
            // Kept final because the flatMap callback needs its guid to delete the row after a
            // successful upload.
            final RecordKeyItem item = uploadingRecord.get(key);
            repository.uploadStudyRecord(item, "0")
                    .flatMap(new Function<ResponseBean, Observable<ResponseBean>>() {
                        @Override
                        public Observable<ResponseBean> apply(ResponseBean responseBean) throws Exception {
                            // A null or rejected response is turned into an exception so it
                            // reaches onError, which means the delete below happens only for code
                            // 1.
                            if (responseBean == null) {
                                PlayerLog.verbose("DLStudyRecordIntentService", "onNext: responseBean null");
                                throw new Exception("onNext: responseBean null");
                            }
                            PlayerLog.verbose("DLStudyRecordIntentService", "onNext: " + responseBean.toString());
                            if (responseBean.getCode() == 1) {
                                // The row is deleted before the response is re-emitted. For code 1
                                // the local copy is gone by the time onNext runs.
                                RecordDbManager.getInstance().deleteStudyRecordByGuid(item.getGuid());
                                return Observable.just(responseBean);
                            }
                            throw new Exception(responseBean.getMsg());
                        }
                    })
                    .blockingSubscribe(new Observer<ResponseBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ResponseBean responseBean) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Errors apply to one record only; the loop continues with the next
                            // key, and the failed row stays in the database.
                            PlayerLog.info("DLStudyRecordIntentService", "onError: " + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
