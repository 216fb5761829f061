/*
 * Plain holder for a forum entry: forum id, note id, title and URL, all strings. Each field has a
 * getter and setter with no checks, so any of them may be null.
 */
package com.obdera.dlconfig.config.bean;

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
