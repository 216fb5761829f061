/*
 * Keeps per-thread download progress in the "download_temp" table through DownloadDbManager, one
 * row per downpath and threadid holding downlength and an updateFlag. replaceProgress does a
 * mark-and-sweep inside one transaction: it clears updateFlag on every row of the path, and
 * upsertProgress then sets the flag to 1 on each supplied entry. deleteExpired finally removes the
 * rows still at 0, so the stored rows match the map. queryProgress reads the rows back as a
 * threadId-to-length map. Most database errors are caught and printed rather than thrown, and the
 * single instance is created lazily.
 */
package app.download2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.database.CursorUtils;
import app.log2.DLLog;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadRecordStore {

    private static final String TAG = "e";


    private DownloadRecordStore() {

    }

    /**
     * The second null check inside the synchronized block stops two threads that both saw null
     * from each constructing an instance.
     */
    public static DownloadRecordStore getInstance() {
        if (instance == null) {
            synchronized (DownloadRecordStore.class) {
                if (instance == null) {
                    instance = new DownloadRecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * 删除已过期的记录
     */
    public static void deleteExpired(String downloadPath) {
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        // A flag of 0 marks rows that the latest replaceProgress did not touch, and only those
        // rows are deleted.
        String[] whereArgs = {StringUtils.nullToEmpty(downloadPath), String.valueOf(0)};
        String where = "downpath=? AND updateFlag = ?";
        final int rows = DownloadDbManager.getInstance().delete(
                "download_temp",
                where,
                whereArgs);
        // Zero deleted rows is logged as a failure, but it also happens whenever no row had
        // expired.
        if (rows <= 0) {
            DLLog.logVerbose(TAG, "deleteDownloadTempExpired failed ");
        } else {
            DLLog.logVerbose(TAG, "deleteDownloadTempExpired update success rows: " + rows);
        }
    }

    /**
     * 根据下载地址，删除记录
     */
    public void deleteByPath(String downloadPath) {
        try {
            // Removes every thread row of the path, whatever its updateFlag.
            if (TextUtils.isEmpty(downloadPath)) {
                return;
            }
            final String[] whereArgsSel = {StringUtils.nullToEmpty(downloadPath)};
            final String whereSel = "downpath=?";
            final int rows = DownloadDbManager.getInstance().delete(
                    "download_temp",
                    whereSel,
                    whereArgsSel);
            if (rows <= 0) {
                DLLog.logVerbose(TAG, "delete failed path:" + downloadPath);
            } else {
                DLLog.logVerbose(TAG, "delete update success rows: " + rows + " path: " + downloadPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询下载地址，下载线程id，下载数据大小
     */
    public Map<Integer, Long> queryProgress(String downloadPath) {
        // An empty path yields null, while no matching rows or a failed query yield an empty map,
        // so callers must handle both.
        if (TextUtils.isEmpty(downloadPath)) {
            return null;
        }
        Map<Integer, Long> progress = new HashMap<>();
        Cursor c = null;
        try {
            final String[] rawSql = {downloadPath};
            final String sql = "select threadid, downlength from download_temp where downpath=?";

            c = DownloadDbManager.getInstance().rawQuery(
                    sql,
                    rawSql);
            if (c != null) {
                while (c.moveToNext()) {
                    int threadId = c.getInt(c.getColumnIndex("threadid"));
                    long downloadLength = c.getLong(c.getColumnIndex("downlength"));
                    // If two rows share a threadid, the row read later overwrites the earlier one
                    // in the map.
                    progress.put(threadId, downloadLength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(c);
        }
        return progress;
    }

    /**
     * 替换下载记录
     */
    public void replaceProgress(String downloadPath, Map<Integer, Long> progress) {
        // An empty map returns before the reset, so the existing rows are kept rather than all
        // being deleted.
        if (TextUtils.isEmpty(downloadPath) || CollectionUtils.isEmpty(progress)) {
            return;
        }
        try {
            // The finally block always ends the transaction, and setTransactionSuccessful is
            // reached only when no step before it threw.
            DownloadDbManager.getInstance().beginTransaction();

            final ContentValues resetValues = new ContentValues();
            // For example, with stored threads 1, 2 and 3 and a map {1:500, 2:700}, all three rows
            // drop to 0, threads 1 and 2 go back to 1, and thread 3 is deleted.
            resetValues.put("updateFlag", 0);
            DownloadDbManager.getInstance().update(
                    "download_temp",
                    resetValues, "downpath=?",
                    new String[]{downloadPath});

            for (Map.Entry<Integer, Long> item : progress.entrySet()) {
                // upsertProgress catches its own exceptions, so a failed entry does not abort the
                // transaction; its row keeps flag 0 and is swept by deleteExpired.
                upsertProgress(downloadPath, item.getKey(), item.getValue());
            }


            deleteExpired(downloadPath);

            DownloadDbManager.getInstance().setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadDbManager.getInstance().endTransaction();
        }

    }

    /**
     * insert or update下载记录
     */
    public void upsertProgress(String downloadPath, int threadId, long progress) {

        try {
            if (TextUtils.isEmpty(downloadPath)) {
                return;
            }
            // 覆盖掉旧的
            final String[] whereArgsSel = {StringUtils.nullToEmpty(downloadPath), String.valueOf(threadId)};
            // The key is the path plus the thread id, so each thread of a download has at most one
            // row that this method overwrites.
            final String whereSel = "downpath=? AND threadid=?";

            // 转化为ContentValues
            final ContentValues values = new ContentValues();
            values.put("downlength", progress);
            values.put("downpath", downloadPath);
            values.put("threadid", threadId);
            // Setting the flag to 1 marks the row as current, so deleteExpired within
            // replaceProgress keeps it.
            values.put("updateFlag", 1);

            // 更新对应的记录
            final int rows = DownloadDbManager.getInstance().update(
                    "download_temp",
                    values, whereSel,
                    whereArgsSel);
            // An insert happens only when the update matched no row, which makes this an
            // insert-or-update without a unique constraint.
            if (rows <= 0) {
                final long id = DownloadDbManager.getInstance().insert("download_temp", null, values);
                if (id >= 0) {
                    DLLog.logVerbose(TAG, "update insert rowId: " + id);
                } else {
                    DLLog.logVerbose(TAG, "update insert error");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DownloadRecordStore instance = null;

}
