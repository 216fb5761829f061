/*
 * Holds the fields that identify one stored play record: user, video, courseware, subject, update
 * time, resume point, sync status and a raw record JSON string. The constructors fill different
 * subsets of these fields, so a maintainer should check which constructor made an instance before
 * trusting a getter. The androidx @NonNull marks are lint hints only and are not checked at
 * runtime. Fields a constructor leaves out stay null until their setter is called.
 */
package com.obdera.dlbizplayer.studyrecord.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

/**
 * 播放记录Key值实体
 */

public class PlayRecordKeyItem {

    /**
     * Optional id with no null mark; only the two long constructors and setCwId fill it.
     */
    private String cwId;

    /**
     * 用户id
     */
    @NonNull
    private String uid;

    /**
     * 视频id
     */
    @NonNull
    private String videoId;

    /**
     * cware id
     */
    @NonNull
    private String cwareId;

    /**
     * 更新时间
     */
    @NonNull
    private String updateTime;

    /**
     * 下次开始的时间
     */
    @NonNull
    private String nextBeginTime;

    /**
     * cwareurl
     */
    @NonNull
    private String cwareUrl;

    /**
     * 同步状态
     */
    @NonNull
    private String synStatus;

    /**
     * 所属科目id
     */
    private String eduSubjectID;

    /**
     * 视频的名称
     */
    private String videoName;

    /**
     * 课件的名称
     */
    private String cwareName;


    /**
     * 播放记录json
     */
    @Expose(serialize = false, deserialize = false)
    @NonNull
    private String playRecordJson;

    public PlayRecordKeyItem() {
    }

    /**
     * Sets only the user id and the raw record JSON; videoId, cwareId, the times, the URL and the
     * sync status stay null.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String playRecordJson) {
        this.uid = uid;
        this.playRecordJson = playRecordJson;
    }

    /**
     * Fills every key field except cwareName, which stays null. It differs from the next
     * constructor only by that argument, and cwId comes last in both.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String videoId, @NonNull String cwareId, @NonNull String updateTime, @NonNull String nextBeginTime, @NonNull String cwareUrl, @NonNull String synStatus, String eduSubjectID, String videoName, String cwId) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwId = cwId;
    }

    /**
     * Same as the ten-argument form but also sets cwareName, which goes in just before the
     * trailing cwId.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String videoId, @NonNull String cwareId, @NonNull String updateTime, @NonNull String nextBeginTime, @NonNull String cwareUrl, @NonNull String synStatus, String eduSubjectID, String videoName, String cwareName, String cwId) {
        this.uid = uid;
        this.videoId = videoId;
        this.cwareId = cwareId;
        this.updateTime = updateTime;
        this.nextBeginTime = nextBeginTime;
        this.cwareUrl = cwareUrl;
        this.synStatus = synStatus;
        this.eduSubjectID = eduSubjectID;
        this.videoName = videoName;
        this.cwareName = cwareName;
        this.cwId = cwId;
    }

    /**
     * Keys a raw JSON record by user and subject only; all video and courseware fields stay null.
     */
    public PlayRecordKeyItem(@NonNull String uid, @NonNull String eduSubjectID, @NonNull String playRecordJson) {
        this.uid = uid;
        this.eduSubjectID = eduSubjectID;
        this.playRecordJson = playRecordJson;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    @NonNull
    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(@NonNull String cwareId) {
        this.cwareId = cwareId;
    }

    @NonNull
    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(@NonNull String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    @NonNull
    public String getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(@NonNull String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    @NonNull
    public String getPlayRecordJson() {
        return playRecordJson;
    }

    public void setPlayRecordJson(@NonNull String playRecordJson) {
        this.playRecordJson = playRecordJson;
    }

    @NonNull
    public String getSynStatus() {
        return synStatus;
    }

    public void setSynStatus(@NonNull String synStatus) {
        this.synStatus = synStatus;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(@NonNull String updateTime) {
        this.updateTime = updateTime;
    }

    @NonNull
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(@NonNull String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }
}
