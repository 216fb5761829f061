/*
 * Serializable data holder for a single point tied to a video: an id, a name, a test URL, two
 * integer times and the owning video id, all read and written through plain getters and setters.
 */
package com.obdera.zhongjiaxie.play.entity;

import java.io.Serializable;

public class CoursePoint implements Serializable {
    /**
     * Fixed at 1, so a serialized instance stays readable as long as the class's field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts at 0 when never set, as does PointTime.
     */
    private int BackTime;
    private String PointID;
    private String PointName;
    private String PointTestURL;
    private int PointTime;
    private String VideoID;

    public int getBackTime() {
        return this.BackTime;
    }

    public String getPointID() {
        return this.PointID;
    }

    public String getPointName() {
        return this.PointName;
    }

    public String getPointTestURL() {
        return this.PointTestURL;
    }

    public int getPointTime() {
        return this.PointTime;
    }

    public String getVideoID() {
        return this.VideoID;
    }

    public void setBackTime(int backTime) {
        this.BackTime = backTime;
    }

    public void setPointID(String pointID) {
        this.PointID = pointID;
    }

    public void setPointName(String pointName) {
        this.PointName = pointName;
    }

    public void setPointTestURL(String pointTestURL) {
        this.PointTestURL = pointTestURL;
    }

    public void setPointTime(int pointTime) {
        this.PointTime = pointTime;
    }

    public void setVideoID(String videoID) {
        this.VideoID = videoID;
    }

    /**
     * Exposes the serialization constant through a static accessor.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
