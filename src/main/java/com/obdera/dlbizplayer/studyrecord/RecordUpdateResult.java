package com.obdera.dlbizplayer.studyrecord;

/**
 * guid and time of the STUDY_RECORD row last written, passed back to update that row.
 */
public class RecordUpdateResult {
    private final String guid;
    private final String updateTime;

    public RecordUpdateResult(String guid, String updateTime) {
        this.guid = guid;
        this.updateTime = updateTime;
    }

    public String getGuid() {
        return guid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "RecordUpdateResult{guid=" + guid + ", updateTime=" + updateTime + "}";
    }
}
