/*
 * Refresh callback; RecordModel implements it, and there a true flag also uploads the play record.
 */
package com.obdera.dlbizplayer.studyrecord;

public interface RecordRefresher {

    void refresh(boolean force);

}
