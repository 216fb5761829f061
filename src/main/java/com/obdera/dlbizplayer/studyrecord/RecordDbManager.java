/*
 * Stores study records and play records in the SQLite database opened by StudyRecordDbHelper,
 * through the insert, update, delete and rawQuery helpers of DatabaseManagerBase. A study record
 * is keyed by a guid and time pair that insertOrUpdateStudyRecord hands back to the caller for the
 * next update. Play records are upserted per uid, cwareID and videoID, read back as
 * PlayRecordKeyItem lists, turned into the history JSON that RecordClientManager uploads, and
 * flagged synStatus "1" once synced. Values placed in hand-built filters are quoted through
 * sqlValue.
 */
package com.obdera.dlbizplayer.studyrecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlbizplayer.studyrecord.entity.PlayRecordKeyItem;
import com.obdera.dlbizplayer.studyrecord.entity.RecordKeyItem;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import lib.base.common.core.db.DatabaseManagerBase;
import app.util2.DateUtil;
import app.util2.StringUtils;
import player.log.PlayerLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDbManager extends DatabaseManagerBase {
    public static RecordDbManager getInstance() {
        return RecordDbHolder.instance;
    }

    /**
     * Takes the writable database of the single StudyRecordDbHelper, so every call works on the
     * same study_record.db file.
     */
    @Override
    public void openDatabase() {
        database = StudyRecordDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * A null list gives "", and an empty list gives "{}" because "history" is only put inside the
     * loop.
     */
    static String toHistoryJson(List<PlayRecordKeyItem> rows) {
        if (rows == null) return "";
        JSONObject json = new JSONObject();
        JSONArray arrays = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            try {
                PlayRecordKeyItem row = rows.get(i);
                JSONObject obj = new JSONObject();
                // timeEnd is the parsed updateTime in epoch milliseconds plus 999; for example, a
                // time parsing to 1000 ms gives 1999.
                obj.put("timeEnd", DateUtil.parseDate(row.getUpdateTime()).getTime() + 999L);
                obj.put("uid", row.getUid());
                obj.put("cwareid", row.getCwareId());
                obj.put("videoid", row.getVideoId());
                obj.put("nextBegineTime", row.getNextBeginTime());
                obj.put("updateTime", row.getUpdateTime());
                obj.put("cwareUrl", row.getCwareUrl());
                arrays.put(i, obj);
                json.put("history", arrays);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 更新学习记录
     * 1、guid或time为空，插入一条新记录
     * 2、guid和time不为空，更新存在的那一条，未更新到时插入
     */
    RecordUpdateResult insertOrUpdateStudyRecord(String uid, String cwareId, String videoId,
                                                 String recordJson, String guid, String time) {
        // Returns null when uid, cwareId or videoId is empty, so callers must handle a missing
        // result.
        if (!checkStrValuesNotEmpty(uid, cwareId, videoId)) {
            PlayerLog.info("RecordDBManager", "updateStudyRecord: !checkStrValuesNotEmpty(uid, cwareID, videoID)");
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("cwareID", cwareId);
        values.put("videoID", videoId);
        values.put("recordJson", recordJson);
        // With no guid and time supplied, the new row gets a random UUID and the current epoch
        // millis as text. The caller must pass the returned pair back so later calls update this
        // same row.
        String timeStamp = System.currentTimeMillis() + "";
        boolean isUpdate = false;
        String newGuid = UUID.randomUUID().toString();
        if (!checkStrValuesNotEmpty(guid, time)) {
            PlayerLog.verbose("RecordDBManager", "updateStudyRecord: !checkStrValuesNotEmpty(guid, timeStamp)");
            values.put("guid", newGuid);
            values.put("time", timeStamp);
            PlayerLog.debug("RecordDBManager", "updateStudyRecord " +
                    "!checkStrValuesNotEmpty(guid, timeStamp) : inserted --> " +
                    insert("STUDY_RECORD", null, values));
            return new RecordUpdateResult(newGuid, timeStamp);
        } else {
            values.put("guid", guid);
            values.put("time", time);
            // The update matches all five key columns, so the same guid and time with a different
            // uid, cwareId or videoId finds no row and falls through to an insert.
            isUpdate = update(
                    "STUDY_RECORD",
                    values,
                    "uid= ? and cwareID= ? and videoID= ? and guid= ? and time= ?",
                    new String[]{uid, cwareId, videoId, guid, time}
            ) > 0;

            RecordUpdateResult result = new RecordUpdateResult(guid, time);
            // When no row matched, for instance after deleteStudyRecordByGuid removed it, the same
            // guid and time are inserted again, so the returned pair stays valid either way.
            if (!isUpdate) {
                PlayerLog.debug("RecordDBManager", "updateStudyRecord: !isUpdate inserted--> " +
                        insert("STUDY_RECORD", null, values));
            }
            return result;
        }
    }

    /**
     * null and "" both count as empty, and calling it with no arguments returns true.
     */
    private boolean checkStrValuesNotEmpty(String... values) {
        for (String v : values) {
            if (TextUtils.isEmpty(v)) {
                return false;
            }
        }
        return true;
    }

    // 转为带引号并转义的SQL字面量
    private static String sqlValue(String value) {
        // String.valueOf turns null into "null", so a null argument becomes the literal 'null' and
        // matches only that text, never SQL NULL. Quotes are doubled, e.g. it's becomes 'it''s'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    void deleteStudyRecordByGuid(String guid) {
        // A blank guid deletes nothing.
        if (StringUtils.isBlank(guid)) {
            return;
        }
        String where = "guid = " + sqlValue(guid);
        delete("STUDY_RECORD", where, null);
    }

    LinkedHashMap<String, RecordKeyItem> queryStudyRecords() {
        // Reads at most 100 rows.
        String str = "SELECT * FROM STUDY_RECORD LIMIT 0,100";
        Cursor cursor = rawQuery(str, null);
        LinkedHashMap<String, RecordKeyItem> list = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Rows are keyed by guid, so rows sharing a guid collapse into the last one read,
                // kept at the position of the first.
                list = new LinkedHashMap<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String guid1 = getStringColumn(cursor, "guid");
                    String uid1 = getStringColumn(cursor, "uid");
                    String cwareID = getStringColumn(cursor, "cwareID");
                    String videoID = getStringColumn(cursor, "videoID");
                    String time = getStringColumn(cursor, "time");
                    String recordJson = getStringColumn(cursor, "recordJson");
                    RecordKeyItem item = new RecordKeyItem(guid1, uid1, cwareID, videoID, recordJson);
                    item.setTime(time);
                    list.put(guid1, item);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed after the try because exceptions are caught above. With no rows the
        // method returns null, not an empty map.
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * 根据uid，videoId，cwareId取出数据库中的最后一个记录点
     */
    public int getLastPlayPosition(String uid, String eduSubjectID, String cwareId, String videoId) {
        // Stays 0 when the lookup or parse below throws.
        int lastTime = 0;
        String where;
        boolean isSmallLesson = TextUtils.isEmpty("");
        if (isSmallLesson) {
            where = " uid = " + sqlValue(uid) + "  and videoID = " + sqlValue(videoId) + " " + "and cwareID = " + sqlValue(cwareId) + " ORDER BY updateTime DESC";
        } else {
            where = " uid = " + sqlValue(uid) + " and  eduSubjectID = " + "'" + "" + "' and videoID = " + sqlValue(videoId) + " and cwareID = " +
                    sqlValue(cwareId) + " ORDER BY updateTime DESC";
        }
        // The where text ends with ORDER BY updateTime DESC, which queryPlayRecords appends after
        // "where", so the first row is the one with the greatest updateTime string.
        try {
            LinkedList<PlayRecordKeyItem> playRecords = queryPlayRecords(where);
            if (null == playRecords) {
                return 0;
            }
            if (playRecords.size() == 0) {
                return 0;
            } else {
                // nextBeginTime is parsed as a whole number and multiplied by 1000, e.g. "90"
                // gives 90000. A null or non-numeric value throws into the catch, and 0 is
                // returned.
                lastTime = (int) (Integer.valueOf(playRecords.get(0).getNextBeginTime()) * 1000);
            }
        } catch (Exception e) {
            PlayerLog.warn("RecordDBManager", "getLastPlayPosition is fail,because:" + e);
        }
        return lastTime;
    }

    /**
     * 根据uid，videoID将未同步的播放记录转为json填充到key项并返回
     */
    public PlayRecordKeyItem fillPlayRecordJson(PlayRecordKeyItem playRecordKeyItem) {
        if (null == playRecordKeyItem) {
            PlayerLog.info("RecordDBManager", "getUpdatePlayRecord: playRecordKeyItem is null");
            return null;
        }
        String uid = playRecordKeyItem.getUid();
        String videoId = playRecordKeyItem.getVideoId();
        // Only rows with synStatus 0 for this uid and videoID are serialised. With no match,
        // queryPlayRecords returns null and the JSON becomes "", which savePlayRecord treats as
        // nothing to upload.
        String updateWhere = " synStatus = 0 and uid = " + sqlValue(uid) + " and videoID = " + sqlValue(videoId) + " ";
        LinkedList<PlayRecordKeyItem> data = queryPlayRecords(updateWhere);
        // Mutates the item it is given and returns that same object.
        playRecordKeyItem.setPlayRecordJson(toHistoryJson(data));
        return playRecordKeyItem;
    }

    /**
     * str is appended raw after "where", so callers quote values themselves with sqlValue and may
     * add clauses such as ORDER BY; null selects every row. A null or empty cursor gives null
     * rather than an empty list.
     */
    public LinkedList<PlayRecordKeyItem> queryPlayRecords(String str) {
        String sql;
        if (str == null) {
            sql = "SELECT * FROM PLAY_RECORD";
        } else {
            sql = "SELECT * FROM PLAY_RECORD where " + str;
        }
        Cursor cursor = rawQuery(sql, null);
        LinkedList<PlayRecordKeyItem> list = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                list = new LinkedList<>();
                while (cursor.moveToNext()) {
                    String uid = getStringColumn(cursor, "uid");
                    String videoID = getStringColumn(cursor, "videoID");
                    String cwareID = getStringColumn(cursor, "cwareID");
                    String updateTime = getStringColumn(cursor, "updateTime");
                    String nextBeginTime = getStringColumn(cursor, "nextBeginTime");
                    String cwareUrl = getStringColumn(cursor, "cwareUrl");
                    String synStatus = getStringColumn(cursor, "synStatus");
                    String subjectID = getStringColumn(cursor, "eduSubjectID");
                    String videoName = getStringColumn(cursor, "videoName");
                    String cwareName = getStringColumn(cursor, "cwareName");
                    String cwID = getStringColumn(cursor, "cwID");
                    PlayRecordKeyItem item = new PlayRecordKeyItem(
                            uid,
                            videoID,
                            cwareID,
                            updateTime,
                            nextBeginTime,
                            cwareUrl,
                            synStatus,
                            subjectID,
                            videoName,
                            cwareName,
                            cwID);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.info("RecordDBManager", "selectPlayRecordList fail because:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private String getStringColumn(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * 批量保存播放记录，全部成功才提交事务
     *
     * @param playRecordKeyItems key
     */
    public boolean savePlayRecords(List<PlayRecordKeyItem> playRecordKeyItems) {
        boolean isInsert = false;
        // A null or empty list returns false without opening a transaction.
        if (null == playRecordKeyItems || playRecordKeyItems.size() == 0) {
            return false;
        }
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            for (PlayRecordKeyItem recordKeyItem : playRecordKeyItems) {
                isInsert = savePlayRecordItem(recordKeyItem);
                // Stops at the first item that fails. setTransactionSuccessful is then skipped, so
                // endTransaction rolls back rows already written and the batch is saved all or
                // nothing.
                if (!isInsert) {
                    break;
                }
            }
            if (isInsert) {
                database.setTransactionSuccessful();
            }

        } catch (Exception e) {
            // An exception also skips setTransactionSuccessful, so the finally block rolls
            // everything back.
            isInsert = false;
            e.printStackTrace();
        } finally {
            try {
                if (database != null) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInsert;
    }

    /**
     * where is passed with no bound arguments, so it must already contain quoted literals. Returns
     * true only if at least one row changed.
     */
    public boolean updatePlayRecords(@NonNull ContentValues values, @NonNull String where) {
        int ret = update("PLAY_RECORD", values, where, null);
        return ret > 0;
    }


    /**
     * 保存播放记录到数据库中
     *
     * @param playRecordKeyItem 播放记录键值对
     */
    public boolean savePlayRecordItem(PlayRecordKeyItem playRecordKeyItem) {
        long rowId = 0;
        if (playRecordKeyItem == null) {
            return false;
        }
        // 先尝试更新，未更新到则插入
        String where = "cwareID = ? and videoID = ? and uid = ?";
        // The match key is only cwareID, videoID and uid. eduSubjectID and the other columns are
        // overwritten when a row matches.
        String[] selectionArgs = new String[]{
                playRecordKeyItem.getCwareId(),
                playRecordKeyItem.getVideoId(),
                playRecordKeyItem.getUid()};

        ContentValues values = new ContentValues();
        values.put("uid", playRecordKeyItem.getUid());
        values.put("cwareID", playRecordKeyItem.getCwareId());
        values.put("videoID", playRecordKeyItem.getVideoId());
        values.put("cwareUrl", playRecordKeyItem.getCwareUrl());
        // An empty updateTime is replaced with RecordModel.formatDate of the current time, so
        // every row written here has one.
        values.put("updateTime", TextUtils.isEmpty(playRecordKeyItem.getUpdateTime()) ?
                RecordModel.formatDate(new Date()) : playRecordKeyItem.getUpdateTime());
        values.put("nextBeginTime", playRecordKeyItem.getNextBeginTime());
        values.put("synStatus", playRecordKeyItem.getSynStatus());
        values.put("eduSubjectID", playRecordKeyItem.getEduSubjectID());
        values.put("videoName", playRecordKeyItem.getVideoName());
        // A null cwareName is left out of the values, so an update keeps the stored name instead
        // of clearing it.
        if (playRecordKeyItem.getCwareName() != null) {
            values.put("cwareName", playRecordKeyItem.getCwareName());
        }
        values.put("cwID", playRecordKeyItem.getCwId());
        int change = update("PLAY_RECORD", values, where, selectionArgs);
        boolean insert = change <= 0;
        if (insert) {
            rowId = insert("PLAY_RECORD", null, values);
        }
        // True if the update changed a row, or if it changed none and the insert returned a row id
        // above 0.
        return rowId > 0 || !insert;
    }

    /**
     * 更新播放记录缓存中数据同步状态值（根据uid、eduSubjectID、cwareID、videoID全匹配的情况下）
     */
    public boolean markPlayRecordSynced(PlayRecordKeyItem playRecordKeyItem) {
        if (null == playRecordKeyItem) {
            PlayerLog.info("RecordDBManager", "updatePlayRecordSynStatus is fail because is playRecordKeyItem is null");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("synStatus", "1");
        // A null eduSubjectID is matched with IS NULL, so rows whose eduSubjectID is SQL NULL
        // match.
        String where = "uid = " + sqlValue(playRecordKeyItem.getUid()) + " and " +
                "eduSubjectID " + (playRecordKeyItem.getEduSubjectID() == null ? "IS NULL"
                : "= " + sqlValue(playRecordKeyItem.getEduSubjectID())) + " and " +
                "cwareID = " + sqlValue(playRecordKeyItem.getCwareId()) + " and " +
                "videoID = " + sqlValue(playRecordKeyItem.getVideoId()) + " ";
        //将该条记录数据同步状态值更新为已同步
        return updatePlayRecords(values, where);
    }

    /**
     * Marks every play record of the uid as synced, whatever its cware or video. An empty uid
     * returns false without touching the database.
     */
    public boolean markPlayRecordsSyncedByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            PlayerLog.info("RecordDBManager", "updatePlayRecordsBySuccess is fail because is uid is null");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("synStatus", "1");
        String where = "uid = " + sqlValue(uid);
        return updatePlayRecords(values, where);
    }

    /**
     * 单例模式
     */
    private RecordDbManager() {
    }

    private static class RecordDbHolder {
        private static final RecordDbManager instance = new RecordDbManager();
    }
}
