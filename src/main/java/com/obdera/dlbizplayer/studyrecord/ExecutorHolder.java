/*
 * Shared fixed pool of 16 threads; StudyRecordManager subscribes its progress timer on it.
 */
package com.obdera.dlbizplayer.studyrecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface ExecutorHolder {

    ExecutorService EXECUTOR = Executors.newFixedThreadPool(16);

}
