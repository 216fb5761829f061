/*
 * Callbacks that report whether a recording started and when it stopped.
 */
package com.obdera.zhongjiaxie.chat;

public interface RecordListener {
    void onRecordResult(boolean isSuccess);

    void onRecordStopped();
}
