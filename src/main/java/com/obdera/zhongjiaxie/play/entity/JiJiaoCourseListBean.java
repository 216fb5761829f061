/*
 * Serializable wrapper around one study session's playable content: study, video, courseware,
 * course and user ids, the last study time, a need-photo flag and an upload path. It also holds
 * the JiJiaoCourseBean items in courseware. The accessors only store and return values, so
 * building or checking these fields is left to whoever fills the bean.
 */
package com.obdera.zhongjiaxie.play.entity;

import java.io.Serializable;
import java.util.List;

public class JiJiaoCourseListBean implements Serializable {

    private String studyID;
    private String videoID;
    private String cwID;
    private String courseID;
    /**
     * An int, so it is 0 until set; no unit is fixed by this class.
     */
    private int lastStudyTime;
    /**
     * An int flag that reads 0 until setIsNeedPhoto is called.
     */
    private int isNeedPhoto;
    private String uploadPicPath;
    private String userID;
    /**
     * Null until setCourseware is called. The getter returns the stored list reference, not a
     * copy.
     */
    private List<JiJiaoCourseBean> courseware;

    public String getCourseID() {
        return courseID;
    }

    public List<JiJiaoCourseBean> getCourseware() {
        return courseware;
    }

    public String getCwID() {
        return cwID;
    }

    public int getIsNeedPhoto() {
        return isNeedPhoto;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    public String getStudyID() {
        return studyID;
    }

    public String getUploadPicPath() {
        return uploadPicPath;
    }

    public String getUserID() {
        return userID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    /**
     * Stores the given list as is, including null.
     */
    public void setCourseware(List<JiJiaoCourseBean> courseware) {
        this.courseware = courseware;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setIsNeedPhoto(int isNeedPhoto) {
        this.isNeedPhoto = isNeedPhoto;
    }

    public void setLastStudyTime(int lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public void setStudyID(String studyID) {
        this.studyID = studyID;
    }

    public void setUploadPicPath(String uploadPicPath) {
        this.uploadPicPath = uploadPicPath;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}
