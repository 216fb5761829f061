/*
 * Reports a plain download's progress to a SafeHandler, with no IP fallback. Code 5 carries the
 * percent and code 11 marks completion. An error or a stop sends -1 with an empty map. Messages
 * carry only the map and no task index.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.os.Message;

import app.util2.SafeHandler;
import app.download2.BaseDownloadService;

import java.util.HashMap;
import java.util.Map;

public class ProgressDownloadTask extends BaseDownloadService {

	private SafeHandler handler;

	private Map<String, Object> progressData = null;

	public ProgressDownloadTask(String downloadUrl, String savePath, String fileName, int threadNum, SafeHandler handler, Context context) {
		this.context = context;
		this.handler = handler;
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		this.fileName = fileName;
		this.threadNum = threadNum;
	}

	@Override
	public void saveProgress() throws Exception {
		// When paused, continueDownload is cleared so the base loop stops. Otherwise a code-5
		// percent is sent, but only if none is still pending and progress is under 100.
		if (paused) {
			continueDownload = false;
		} else {
			if (!handler.hasMessages(5) && this.progress < 100) {
				progressData = new HashMap<String, Object>();
				progressData.put("percent", this.progress);
				sendMessage(progressData, 5);
			}
		}
		// Reaching the total sends code 11, stops the loop and marks the task paused, so a later
		// call takes the paused branch.
		if (completedSize >= getTotalSize()) {
			progressData = new HashMap<String, Object>();
			sendMessage(progressData, 11);
			continueDownload = false;
			this.setPaused(true);
		}
	}

	// Errors and stops reach the service as its failure message (-1).
	@Override
	public void onError3(int errorType) {
		sendMessage(new HashMap<String, Object>(), -1);
	}
	
	@Override
	public void onStop(int attachType) {
		sendMessage(new HashMap<String, Object>(), -1);
	}

	@Override
	public boolean onRetry(String url, boolean shouldRetry) {
		return false;
	}

	@Override
	public void onDownloadStart() {
		if (!handler.hasMessages(5)) {
			progressData = new HashMap<String, Object>();
			progressData.put("percent", this.progress);
			sendMessage(progressData, 5);
		}
	}

	private void sendMessage(Map<String, Object> data, int errorType) {
		if (data == null) {
			return;
		}
		// Uses a fresh Message instead of obtainMessage; the handler's sendMessage sets its
		// target.
		Message msg = new Message();
		msg.what = errorType;
		msg.obj = data;
		handler.sendMessage(msg);
	}
}
