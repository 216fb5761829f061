/*
 * Started service that fetches a native library file and copies it into a directory the caller
 * names. It reports each stage as a broadcast whose "cmd" extra is 5 for progress, 11 for download
 * done, 8 for installed or -1 for failure. onStartCommand skips the download when the file is
 * already in storageDir; otherwise startDownload runs a download task on a worker thread. That
 * task, and the network receiver, feed handleDownloadMessage through handler. After a rename,
 * installLibrary copies the file, then the service stops itself.
 */
package com.obdera.dldownload.download.down;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.download.storage.DownloadPathUtil;
import app.log2.DLLog;
import app.util2.FileUtil;
import app.util2.SafeHandler;
import app.util2.StorageUtils;
import app.util2.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class AddonDownloadService extends Service {

	private ProgressDownloadTask downloader;
	private Context context;
	/**
	 * Set when a start request is taken and cleared before stopSelf on each finish or failure
	 * path, so requests that arrive meanwhile are ignored.
	 */
	private boolean running = false;
	private String storageDir;
	private String libArmPath;
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {
			// A connectivity change that leaves no usable download network is treated like a
			// download failure (message -1).
			if (!DownloadPathUtil.checkDownloadNetwork(context)) {
				Message msg = new Message();
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}
	};
	private SafeHandler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;
		handler = new SafeHandler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				return handleDownloadMessage(msg);
			}
		});
		// This value may be empty, and onStartCommand checks it before use.
		storageDir = DownloadPathUtil.getAvailableDownloadPath(null);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, filter);
	}

	@Override
	public void onDestroy() {
		if (downloader != null) {
			downloader.setPaused(true);
		}
		unregisterReceiver(connectivityReceiver);
		connectivityReceiver = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!running) {
			if (intent != null) {
				running = true;
				if (intent.hasExtra("vitamioLibARMPath")) {
					libArmPath = intent.getStringExtra("vitamioLibARMPath");
					if (StringUtils.isNotEmpty(storageDir)
							&& StorageUtils.hasEnoughSpace(storageDir)) {
						// A file left by an earlier run skips straight to the copy.
						File f = new File(storageDir, "libarm.so");
						if (!f.exists()) {
							startDownload();
						} else {
							installLibrary();
						}
					} else {
						if (downloader != null) {
							downloader.setPaused(true);
						}
						Intent _intent = new Intent();
						_intent.setAction("com.obdera.libarm.downlaod");
						_intent.putExtra("cmd", -1);
						_intent.putExtra("msg", "存储卡空间不足");
						sendBroadcast(_intent);
						running = false;
						stopSelf();
					}
				}

			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void installLibrary() {
		// Copies on a new thread so that file I/O stays off the main thread. The empty target file
		// is created first, and the copy result decides whether cmd is 8 or -1.
		new Thread() {
			@Override
			public void run() {
				FileUtil.createDirectory(libArmPath);
				File desFile = new File(libArmPath, "libarm.so");
				try {
					desFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				File sourceFile = new File(storageDir, "libarm.so");
				if (desFile.exists() && FileUtil.copyFile(sourceFile, desFile)) {
					Intent intent = new Intent();
					intent.setAction("com.obdera.libarm.downlaod");
					intent.putExtra("cmd", 8);
					sendBroadcast(intent);
				} else {
					Intent _intent = new Intent();
					_intent.setAction("com.obdera.libarm.downlaod");
					_intent.putExtra("cmd", -1);
					sendBroadcast(_intent);
				}
				running = false;
				stopSelf();

			}
		}.start();

	}

	private void startDownload() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				downloader = new ProgressDownloadTask(
						"http://downloads.example/android/libarm.so",
						storageDir, "libarm.so.tp", 3, handler, context);
				try {
					downloader.start3();
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = -1;
					handler.sendMessage(msg);
				}
			}
		});
		t.start();
	}

	public boolean handleDownloadMessage(Message msg) {
		Intent intent = new Intent();
		// Only case 5 reads obj, taking its "percent" entry. The -1 messages built in this class
		// carry no obj.
		Map<String, Object> obj = (Map<String, Object>) msg.obj;
		switch (msg.what) {
		case 5:
			String percent = String.valueOf(obj.get("percent"));
			intent.setAction("com.obdera.libarm.downlaod");
			intent.putExtra("cmd", 5);
			intent.putExtra("percent", percent);
			DLLog.info("Addon", percent);
			sendBroadcast(intent);
			break;
		// 下载成功
		case 11:
			intent.setAction("com.obdera.libarm.downlaod");
			intent.putExtra("cmd", 11);
			sendBroadcast(intent);
			String toPath = storageDir + File.separator + "libarm.so";
			String fromPath = toPath + ".tp";
			// A failed rename leaves only the .tp file, and the failure is reported as -1.
			boolean success = FileUtil.renameFile(fromPath, toPath);
			if (success) {
				installLibrary();
			} else {
				Intent failIntent = new Intent();
				failIntent.setAction("com.obdera.libarm.downlaod");
				failIntent.putExtra("cmd", -1);
				sendBroadcast(failIntent);
				running = false;
				stopSelf();
			}

			break;
		// 下载失败
		case -1:

			if (downloader != null) {
				downloader.setPaused(true);
			}
			intent.setAction("com.obdera.libarm.downlaod");
			intent.putExtra("cmd", -1);
			sendBroadcast(intent);
			running = false;
			stopSelf();
			break;
		default:
			break;
		}
		return false;
	}

}
