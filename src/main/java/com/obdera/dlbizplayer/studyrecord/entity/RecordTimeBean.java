/*
 * Describes one played span of a video: the speed, a start and an end position, and start and end
 * time strings. It is a plain mutable bean, and its numbers start at zero until set.
 */
package com.obdera.dlbizplayer.studyrecord.entity;

/**
 * 记录实体
 */

public class RecordTimeBean {

    /**
     * 播放速率
     */
    private float sp;

    /**
     * 开始位置
     */
    private long p1;

    /**
     * 结束位置
     */
    private long p2;

    /**
     * 开始时间
     */
    private String timeStart;

    /**
     * 结束时间
     */
    private String timeEnd;

    /**
     * With setP1, getP2 and setP2, these read and write the span's start and end positions.
     * Nothing here checks that p2 is not less than p1.
     */
    public long getP1() {
        return p1;
    }

    public void setP1(long p1) {
        this.p1 = p1;
    }

    public long getP2() {
        return p2;
    }

    public void setP2(long p2) {
        this.p2 = p2;
    }

    public float getSp() {
        return sp;
    }

    public void setSp(float sp) {
        this.sp = sp;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Wraps the numeric fields in quotes as well, so sp of 1.5 prints as sp='1.5'.
     */
    @Override
    public String toString() {
        return "RecordTimeBean{" +
                "sp='" + sp + '\'' +
                ", p1='" + p1 + '\'' +
                ", p2='" + p2 + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                '}';
    }
}
