/*
 * Plain mutable holder of four strings: forum ID, note ID, title and URL. Each has a getter and a
 * setter with no validation, so every field stays null until it is set.
 */
package com.obdera.web.entity;

/**
 * 论坛跳转到bbs相关的信息
 *
 */
public class BBSInfo {

    private String bbsFroumID;

    private String bbsNoteID;

    private String bbsTitle;

    private String bbsUrl;

    public String getBbsFroumID() {
        return bbsFroumID;
    }

    public String getBbsNoteID() {
        return bbsNoteID;
    }

    public String getBbsTitle() {
        return bbsTitle;
    }

    public String getBbsUrl() {
        return bbsUrl;
    }

    public void setBbsFroumID(String bbsFroumID) {
        this.bbsFroumID = bbsFroumID;
    }

    public void setBbsNoteID(String bbsNoteID) {
        this.bbsNoteID = bbsNoteID;
    }

    public void setBbsTitle(String bbsTitle) {
        this.bbsTitle = bbsTitle;
    }

    public void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }

}
