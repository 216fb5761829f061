/*
 * Records and reads per-user study-time rows in the NEW_STUDY_TIME table of the StudyTimeDatabase
 * singleton. insert adds one row per call with a creation timestamp, and queryByUser returns those
 * rows under renamed columns. deleteByUser removes them, and existsForUser reports whether any
 * remain. Rows are selected by the uid column alone.
 */
package com.obdera.zhongjiaxie.studytime;

import android.database.Cursor;

public class StudyTimeDao {

    public static void insert(String videoId,
                              int studyTime,
                              String uid,
                              String courseId,
                              int currentPosition) {
        String sql = "insert into NEW_STUDY_TIME"
                + "(videoID,"
                + "studyTime,"
                + "uid,"
                + "createTime,"
                + "courseid,"
                + "position)"
                + " values(?,?,?,?,?,?)";

        // The values must follow the column order in the SQL above; reordering one list without
        // the other stores data in the wrong columns.
        Object[] param = new Object[]{
                videoId,
                studyTime,
                uid,
                System.currentTimeMillis(),
                courseId,
                // 毫秒转为秒
                (currentPosition / 1000)
        };

        StudyTimeDatabase instance = StudyTimeDatabase.getInstance();
        instance.execSQL(sql, param);
    }

    /**
     * 根据用户id查询
     */
    public static Cursor queryByUser(String userName) {
        StudyTimeDatabase instance = StudyTimeDatabase.getInstance();
        // Callers must read the cursor by these alias names rather than the table's column names.
        // The cursor is returned open, and the caller has to close it.
        String sql = "select courseid as CourseID, "
                + "videoID as VideoID, "
                + "createTime as CreateTime, "
                + "position as VideoTime, "
                + "studyTime as StudyTime "
                + "from NEW_STUDY_TIME where uid = ?";
        return instance.rawQuery(sql, new String[]{userName});
    }

    /**
     * 根据用户id删除
     */
    public static void deleteByUser(String userName) {
        StudyTimeDatabase instance = StudyTimeDatabase.getInstance();
        String sql = "delete from NEW_STUDY_TIME where uid = ?";
        instance.execSQL(sql, new String[]{userName});
    }

    public static boolean existsForUser(String uid) {
        // A null uid returns false without touching the database.
        if (uid == null) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;

        try {
            StudyTimeDatabase db = StudyTimeDatabase.getInstance();

            String sql = "select * from NEW_STUDY_TIME where uid = ?";
            String[] param = new String[]{uid};
            cursor = db.rawQuery(sql, param);

            // Any row for the uid counts, so two rows give a count of 2 and a result of true.
            if (cursor.getCount() > 0) {
                result = true;
            }
            cursor.close();
        } catch (Exception e) {

        }

        return result;
    }
}
