package com.obdera.dlbizplayer.playurl.entity;

/**
 * One play line of the server list: its host ip and display name.
 */
public class PlayLineInfo {
    private String ip;
    private String name;

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }
}
