/*
 * Single-method callback that reports load progress as an integer percent.
 */
package com.obdera.imageloadlib.listener;

public interface ProgressListener {
    void onProgress(int percent);
}
