/*
 * Mutable holder for the parameters used to load a handout: a load type, IDs, a courseware URL, a
 * download path, a video type and an encryption key. The two constructors cover two sets of
 * fields: one is keyed by smallListId, the other by courseware ID, URL and video ID. Any field a
 * constructor does not take stays null until its setter is called.
 */
package com.obdera.dlbizplayer.paper.entity;

/**
 * 讲义加载参数
 *
 */
public class PaperParams {
    /**
     * Filled only by the five-argument constructor or its setter; the seven-argument constructor
     * leaves it null.
     */
    private String smallListId;
    /**
     * 讲义参数区分
     */
    private int loadPaperType;
    /**
     * 课件ID
     */
    private String cwareId;
    /**
     * 课件url
     */
    private String cwareUrl;
    /**
     * 视频ID
     */
    private String videoId;
    /**
     * 下载地址
     */
    private String downloadPath;
    /**
     * 视频类型
     */
    private String videoType;
    /***
     * 加密参数
     */
    private String encryptionKey;

    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public int getLoadPaperType() {
        return loadPaperType;
    }

    public void setLoadPaperType(int loadPaperType) {
        this.loadPaperType = loadPaperType;
    }

    public String getSmallListId() {
        return smallListId;
    }

    public void setSmallListId(String smallListId) {
        this.smallListId = smallListId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * The five-argument form: cwareId, cwareUrl and videoId stay null.
     */
    public PaperParams(int loadPaperType, String smallListId, String downloadPath, String videoType, String encryptionKey) {
        this.loadPaperType = loadPaperType;
        this.smallListId = smallListId;
        this.downloadPath = downloadPath;
        this.videoType = videoType;
        this.encryptionKey = encryptionKey;
    }

    /**
     * The seven-argument form: smallListId stays null.
     */
    public PaperParams(int loadPaperType, String cwareId, String cwareUrl, String videoId, String downloadPath, String videoType, String encryptionKey) {
        this.loadPaperType = loadPaperType;
        this.cwareId = cwareId;
        this.cwareUrl = cwareUrl;
        this.videoId = videoId;
        this.downloadPath = downloadPath;
        this.videoType = videoType;
        this.encryptionKey = encryptionKey;
    }

    @Override
    public String toString() {
        // Prints every field except smallListId. Strings are single-quoted and a null field prints
        // as null.
        return "PaperParams{" +
                "loadPaperType=" + loadPaperType +
                ", cwareId='" + cwareId + '\'' +
                ", cwareUrl='" + cwareUrl + '\'' +
                ", videoId='" + videoId + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", videoType='" + videoType + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                '}';
    }

}
