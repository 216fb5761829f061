/*
 * Gathers the play data for one video: user, video, courseware, device, the range end, the current
 * position, an end time and a list of played spans (RecordTimeBean). The constructor sets the
 * identity fields and the range end. The position, end time and span list are filled later through
 * setters.
 */
package com.obdera.dlbizplayer.studyrecord.entity;

import java.util.List;

/**
 * 记录实体
 */

public class RecordVideoInfoBean {

    /**
     * 用户id
     */
    private String uid;

    /**
     * 视频id
     */
    private String videoID;

    /**
     * cwareid
     */
    private String cwareID;

    /**
     * 设备id
     */
    private String deviceID;

    /**
     * 范围结束位置
     */
    private long rangeEnd;

    /**
     * Fixed at 0 and has no setter. Together with rangeEnd it bounds the range, so any range
     * always starts at position 0.
     */
    private final int rangeStart = 0;

    /**
     * 当前播放的位置
     */
    private long currentPosition;

    /**
     * 结束时间
     */
    private String timeEnd;

    /**
     * 播放记录
     */
    private List<RecordTimeBean> timebase;

    /**
     * Leaves currentPosition at 0 and leaves timeEnd and timebase null, so getTimebase returns
     * null until setTimebase is called.
     */
    public RecordVideoInfoBean(String uid, String videoID, String cwareID, String deviceID, long rangeEnd) {
        this.uid = uid;
        this.videoID = videoID;
        this.cwareID = cwareID;
        this.deviceID = deviceID;
        this.rangeEnd = rangeEnd;
    }

    public String getCwareID() {
        return cwareID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns the stored list object itself, not a copy, so changes made by a caller show in this
     * bean.
     */
    public List<RecordTimeBean> getTimebase() {
        return timebase;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show here.
     */
    public void setTimebase(List<RecordTimeBean> timebase) {
        this.timebase = timebase;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}
