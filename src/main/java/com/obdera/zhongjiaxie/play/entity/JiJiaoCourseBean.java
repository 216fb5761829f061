/*
 * Serializable model of one playable courseware item: video and audio URLs, title, node id and
 * several time and test settings kept as strings. It also holds the CoursePoint list and an array
 * of picture times. The getters and setters store and return the references they are given, and
 * toString prints only the scalar media fields for logging.
 */
package com.obdera.zhongjiaxie.play.entity;

import java.io.Serializable;
import java.util.List;

public class JiJiaoCourseBean implements Serializable {

    /**
     * The media and time fields are all strings that stay null until set.
     */
    private String videourl;
    private String title;
    private String picTime;
    private String NodeID;
    private String length;
    private String studytime;
    private String audiourl;
    private String listenTestInterval;
    private String listenTestType;
    /**
     * Its elements are CoursePoint instances, which are Serializable themselves, so the whole bean
     * serializes when the list implementation does.
     */
    private List<CoursePoint> coursepoint;
    /**
     * Stored separately from the picTime string; neither setter derives one from the other.
     */
    private String[] picTimeList;

    public String getAudiourl() {
        return audiourl;
    }

    public List<CoursePoint> getCoursepoint() {
        return coursepoint;
    }

    public String getLength() {
        return length;
    }

    public String getListenTestInterval() {
        return listenTestInterval;
    }

    public String getListenTestType() {
        return listenTestType;
    }

    public String getNodeID() {
        return NodeID;
    }

    public String getPicTime() {
        return picTime;
    }

    /**
     * Returns the stored array itself, so writes into it by a caller change this bean's contents.
     */
    public String[] getPicTimeList() {
        return picTimeList;
    }

    public String getStudytime() {
        return studytime;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list show
     * through getCoursepoint.
     */
    public void setCoursepoint(List<CoursePoint> coursepoint) {
        this.coursepoint = coursepoint;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setListenTestInterval(String listenTestInterval) {
        this.listenTestInterval = listenTestInterval;
    }

    public void setListenTestType(String listenTestType) {
        this.listenTestType = listenTestType;
    }

    public void setNodeID(String NodeID) {
        this.NodeID = NodeID;
    }

    public void setPicTime(String picTime) {
        this.picTime = picTime;
    }

    public void setPicTimeList(String[] picTimeList) {
        this.picTimeList = picTimeList;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    @Override
    public String toString() {
        return "JiJiaoCourseBean{" +
                "videourl='" + videourl + '\'' +
                ", title='" + title + '\'' +
                ", picTime='" + picTime + '\'' +
                ", NodeID='" + NodeID + '\'' +
                ", length='" + length + '\'' +
                ", studytime='" + studytime + '\'' +
                ", audiourl='" + audiourl + '\'' +
                '}';
    }
}
