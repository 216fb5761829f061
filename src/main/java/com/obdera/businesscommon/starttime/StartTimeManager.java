/*
 * Reads and writes the app start time and other long values in the shared AppPreferences, under
 * string keys.
 */
package com.obdera.businesscommon.starttime;

import com.obdera.businesscommon.util.AppPreferences;

/**
 * 启动时间管理类
 */

public class StartTimeManager {

    private static StartTimeManager mInstance;

    private StartTimeManager() {
    }

    public static StartTimeManager getInstance() {
        if (mInstance == null){
            mInstance = new StartTimeManager();
        }
        return mInstance;
    }

    /**
     * Returns 0 when no start time is stored, whereas getTimeByKey returns -1 for a missing key.
     */
    public long getStartTime(){
        return getPreferences().getLong("preference_app_start_time", 0);
    }

    public AppPreferences getPreferences() {
        return AppPreferences.getInstance();
    }

    public long getTimeByKey(String key) {
        return getPreferences().getLong(key, -1);
    }

    /**
     * Saves the time twice: once through AppPreferences' own setStartTime, and once under the key
     * that getStartTime reads.
     */
    public void setStartTime(long time){
        AppPreferences.getInstance().setStartTime(time);
        getPreferences().putLong("preference_app_start_time", time);
    }
}
