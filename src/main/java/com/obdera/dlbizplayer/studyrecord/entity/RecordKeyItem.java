/*
 * Identifies one stored record by guid, user, courseware and video, and carries the record body as
 * a JSON string. The only constructor requires the five key values, while the optional time is set
 * apart. toString prints every field for logging.
 */
package com.obdera.dlbizplayer.studyrecord.entity;

import androidx.annotation.NonNull;

/**
 * 记录Key值实体
 */

public class RecordKeyItem {

    /**
     * guid
     */
    @NonNull
    private String guid;

    /**
     * 用户id
     */
    @NonNull
    private String uid;

    /**
     * cware id
     */
    @NonNull
    private String cwareID;

    /**
     * 视频id
     */
    @NonNull
    private String videoID;

    /**
     * 记录json
     */
    @NonNull
    private String recordJson;


    /**
     * 时间
     */
    private String time;

    public RecordKeyItem(@NonNull String guid, @NonNull String uid, @NonNull String cwareID, @NonNull String videoID, @NonNull String recordJson) {
        this.guid = guid;
        this.uid = uid;
        this.cwareID = cwareID;
        this.videoID = videoID;
        this.recordJson = recordJson;
    }

    @NonNull
    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(@NonNull String cwareID) {
        this.cwareID = cwareID;
    }

    @NonNull
    public String getGuid() {
        return guid;
    }

    public void setGuid(@NonNull String guid) {
        this.guid = guid;
    }

    @NonNull
    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(@NonNull String recordJson) {
        this.recordJson = recordJson;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(@NonNull String videoID) {
        this.videoID = videoID;
    }

    /**
     * Prints the full recordJson text, so a large record gives a long log line. A time that was
     * never set appears as 'null'.
     */
    @Override
    public String toString() {
        return "RecordKeyItem{" +
                "guid='" + guid + '\'' +
                ", uid='" + uid + '\'' +
                ", cwareID='" + cwareID + '\'' +
                ", videoID='" + videoID + '\'' +
                ", recordJson='" + recordJson + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
