/*
 * Uploads the play records a user has not yet synced. Each intent carries a uid. With a network
 * present, every row with synStatus 0 for that uid is read from RecordDbManager, packed into one
 * PlayRecordKeyItem as history JSON and sent through RecordClientManager.savePlayRecord. When the
 * server answers true, each sent row is marked synced; otherwise the rows stay unsynced for a
 * later intent.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obdera.dlbizplayer.studyrecord.entity.PlayRecordKeyItem;

import base.core.common.http.AppContext;

import app.util2.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

import player.log.PlayerLog;

public class DLPlayRecordIntentService extends IntentService {

    /**
     * Client obtained through RecordClientManager.getInstance, the same accessor RecordModel uses
     * for its own uploads.
     */
    private final RecordClientManager playRecordRepository = RecordClientManager.getInstance();

    public DLPlayRecordIntentService() {
        // IntentService uses this name for its worker thread, and intents are handled one at a
        // time on it.
        super("DLPlayRecordIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            PlayerLog.info("DLPlayRecordIntentService", "onHandleIntent: intent不能null");
            return;
        }

        String uid = intent.getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            PlayerLog.info("DLPlayRecordIntentService", "onHandleIntent: 获取播放记录uid不能为空");
            return;
        }

        // Checked before the database is touched, so an offline run returns without reading or
        // changing any row.
        Context context = AppContext.getContext();
        if ((!NetworkUtils.isNetworkAvailable(context))) {
            PlayerLog.info("DLPlayRecordIntentService", "onHandleIntent: 暂无网络 不执行上传播放记录的操作");
            return;
        }

        // uid comes from the intent, so it is quoted as an SQL literal
        String where = " synStatus = 0 and uid = " + DatabaseUtils.sqlEscapeString(uid);
        RecordDbManager dbManager = RecordDbManager.getInstance();
        LinkedList<PlayRecordKeyItem> readPlayRecords = dbManager.queryPlayRecords(where);
        // A null result and an empty list both end the run with nothing sent.
        if (readPlayRecords == null || readPlayRecords.size() == 0) {
            PlayerLog.verbose("DLPlayRecordIntentService", "DLPlayRecordIntentService readPlayRecords is null or readPlayRecords.size() is zero");
            return;
        }

        // All unsynced rows travel in a single item: three rows become one request whose JSON
        // holds all three, so the marking below walks the same list that was serialized.
        final PlayRecordKeyItem keyItem = new PlayRecordKeyItem(uid, RecordDbManager.toHistoryJson(readPlayRecords));
        playRecordRepository.savePlayRecord(keyItem).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                // Only the rows that went up are marked synced, and only when the server reports
                // true. On false or on error, and for rows written meanwhile, synStatus stays 0 and
                // they are resent on the next run.
                boolean marked = success;
                if (success) {
                    for (PlayRecordKeyItem item : readPlayRecords) {
                        // marked ends true only if every row was marked; one failed mark makes the
                        // logged result false, while the other rows stay marked.
                        marked &= dbManager.markPlayRecordSynced(item);
                    }
                }
                PlayerLog.verbose("DLPlayRecordIntentService", "DLPlayRecordIntentService savePlayRecord result is " + marked);
            }

            @Override
            public void onError(Throwable e) {
                // The error is only logged and not rethrown, so the service finishes normally.
                PlayerLog.verbose("DLPlayRecordIntentService", "DLPlayRecordIntentService savePlayRecord is fail because is " + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
