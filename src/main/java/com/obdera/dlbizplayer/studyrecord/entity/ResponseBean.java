package com.obdera.dlbizplayer.studyrecord.entity;

/**
 * Reply of the record upload: code 1 means saved.
 */
public class ResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
