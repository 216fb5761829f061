/*
 * Plain mutable holder. The no-argument constructor leaves id null and both bounds at 0, and no
 * check is made that start is at most end.
 */
package com.obdera.dlbizplayer.paper.entity;

/**
 * One handout node and the video span it covers, in seconds.
 */
public class TimePoint {
    private String id;
    private int start;
    private int end;

    /**
     * Needed by code that fills fields through the setters. Its result stays zeroed until they are
     * called.
     */
    public TimePoint() {
    }

    public TimePoint(String id, int start, int end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
