/*
 * Receives the stages of one update download: its start, size and progress, pause or error, then
 * the checking of the finished file and its hand-off.
 */
package com.obdera.dlupdate.service;

import java.io.File;

public interface DownloadCallback {
   void onSizeKnown(long totalBytes);

   void onError(String message);

   void onProgress(float progress, long fileSize);

   void onPaused(String message);

   boolean onFileDownloaded(File downloadedFile);

   boolean verifyFile(File downloadedFile);

   void onStart();
}
