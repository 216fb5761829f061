/*
 * Runs an Android service that starts queued file downloads, tracks their progress and reports
 * each state change as a local broadcast and a notification. Start requests and local command
 * broadcasts (pause, stop) are turned into Messages on a private HandlerThread, where
 * handleMessage2 dispatches them by code. Each IpDownloadTask is given the same handler, which
 * also accepts the progress (5), completion (8), error (-1) and pause (4) codes. Starting a
 * download increments one of two counters in DownloadManagerHolder, chosen by isNeedQueue, and
 * removeCompleteFile decrements that counter when a task is completed, failed or paused. Each such
 * ending posts message 100 to look for the next task; when none starts, message 101 stops the
 * service if no task is still active.
 */
package com.obdera.dldownload.download.down;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.businesscommon.DLBaseApplication;

import app.util2.FileUtil;
import app.util2.ListUtil;
import app.util2.NetworkUtils;
import app.util2.PermissionUtil;
import app.util2.SafeHandler;
import app.util2.StorageUtils;
import app.util2.StringUtils;
import app.download.model.DownloadFile;
import app.download.model.DownloadIndex;
import app.download.model.DownloadNotifier;
import app.download2.BaseDownloadService;
import com.obdera.dlupdate.DrawableRes2;
import app.res.StringRes2;
import app.download.DownloadConfig;
import app.log2.DLLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadService extends Service {
    private DownloadNotifier notificationHelper; // 通知
    private static WeakReference<DownloadService> instance; // 服务单例
    private Context context; // 上下文对象
    /**
     * Holds the lock acquired in initWatcher during onCreate until releaseWatcher runs in
     * onDestroy.
     */
    private WifiLockManager watcher;
    private CommandReceiver commandReceiver;    // 广播接受接口
    /**
     * Maps each started download to the random notification id chosen in startDownload.
     * cancelNotification removes the entry, and onDownloading uses it to find the notification to
     * update.
     */
    private Hashtable<DownloadIndex, Integer> downloadIds;  // 下载索引对应的通知id
    /**
     * These three defaults are overwritten in onCreate with values read from
     * DownloadManagerHolder, so they only apply before onCreate runs.
     */
    private int threadNum = 4;              // 下载线程数目
    /**
     * Limit for tasks whose isNeedQueue is true, compared against
     * DownloadManagerHolder.getErrorCount().
     */
    private int maxDownloading = 1;         // 最大同时下载数
    /**
     * Limit for tasks whose isNeedQueue is false, compared against
     * DownloadManagerHolder.getDelayedCount().
     */
    private int maxQuick = 1;               // 最大快速下载数
    /**
     * Set only by handleStopServiceCmd and never cleared in this class, so once a stop command
     * arrives this service instance starts no further downloads.
     */
    private boolean paused = false;         // 暂停标识符
    private LocalBroadcastManager broadcastManager; // 本地消息广播管理类
    private HandlerThread handlerThread;
    /**
     * Created in onCreate on handlerThread's looper, so every message-driven step runs in order on
     * that single background thread.
     */
    private SafeHandler messageHandler;


    /**
     * 注册监听器
     */
    private void registerReceivers() {
        // Commands come in on the app-local broadcast channel, which CommandReceiver decodes by
        // its "cmd" extra.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obdera.frame.downloadUpdate");
        broadcastManager.registerReceiver(commandReceiver, filter);

        IntentFilter f2 = new IntentFilter();
        // Connectivity changes come from the system, so this receiver is registered on the Context
        // rather than the local manager and must be unregistered separately in onDestroy.
        f2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, f2);
    }

    /**
     * 网络变化接受器
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread on every connectivity change and pauses all tasks when the
            // network is gone or Wi-Fi is off while the mobile-data check is on.
            boolean mobileDataEnabled = shouldBlockMobileData();
            if (!NetworkUtils.isNetworkConnected(DLBaseApplication.appContext) || mobileDataEnabled) {
                cancelAllDownload();
            }
        }
    };

    /**
     * 移除下载完成的文件
     *
     * @param downloadIndex 下载文件索引
     */
    private synchronized void removeCompleteFile(DownloadIndex downloadIndex, int state) {
        // The early return keeps the counters balanced: a task that is no longer in the
        // downloading list has already been removed and decremented once, so a repeat call does
        // nothing.
        DownloadFile baseFile = DownloadManagerHolder.findDownloadingTask(downloadIndex);
        if (null == baseFile) {
            DLLog.verbose("DownloadService", "removeCompleteFile downloadIndex: " + downloadIndex);
            return;
        }
        // Status is written and the task removed from the downloading list, then the downloader is
        // removed from the waiting list, so a later findDownloadingTask or findWaitingTask for
        // this index returns null.
        updateDownloadStatus(downloadIndex, state);
        updateFileDownloader(downloadIndex, state);
        DownloadManagerHolder.getManager().removeTask(downloadIndex);
        // Decrements the same counter that startDownload incremented for this task, using the same
        // isNeedQueue test, so both counters track the number of running downloads of each kind.
        if (baseFile.isNeedQueue()) {
            DownloadManagerHolder.decrementErrorCount();
        } else {
            DownloadManagerHolder.decrementDelayedCount();
        }
        DLLog.verbose("DownloadService", "removeCompleteFile currentDownloadingCount: " + DownloadManagerHolder.getErrorCount() + " quickDownloadCount: " + DownloadManagerHolder.getDelayedCount());
    }

    /**
     * 更新下载状态
     *
     * @param downloadIndex 下载文件索引
     * @param state         下载状态
     * @return 更新是否成功
     */

    private boolean updateDownloadStatus(DownloadIndex downloadIndex, int state) {
        if (null == downloadIndex) {
            return false;
        }
        // Whether or not the task is found, the index is removed from the downloading list; the
        // status is set only when a task exists and its status differs.
        DownloadFile baseFile = DownloadManagerHolder.findDownloadingTask(downloadIndex);
        if (null == baseFile) {
            return DownloadManagerHolder.removeDownloadingTask(downloadIndex);
        }
        if (state != baseFile.getDownloadStatus()) {
            baseFile.setDownloadStatus(state);
        }
        return DownloadManagerHolder.removeDownloadingTask(downloadIndex);
    }

    /**
     * 更新下载器
     *
     * @param downloadIndex 下载文件索引
     * @param state         下载状态
     * @return 是否更新成功
     */

    private boolean updateFileDownloader(DownloadIndex downloadIndex, int state) {
        if (null == downloadIndex) {
            return false;
        }
        boolean isSuccess = false;
        // Returns true only when a waiting downloader existed and was removed; for state 4 the
        // downloader is also flagged paused before removal.
        IpDownloadTask downloader = DownloadManagerHolder.findWaitingTask(downloadIndex);
        if (null != downloader) {
            // 暂停状态
            if (4 == state && !downloader.isPaused()) {
                downloader.setPaused(true);
            }
            DownloadManagerHolder.removeWaitingTask(downloader);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 取消通知
     *
     * @param downloadIndex 下载文件索引
     */
    private void cancelNotification(DownloadIndex downloadIndex) {
        if (null == downloadIndex) {
            return;
        }
        // The id is dropped from downloadIds after cancelling, so a second call for the same index
        // does nothing.
        Integer notificationId = downloadIds.get(downloadIndex);
        if (notificationId != null) {
            notificationHelper.cancelNotification(notificationId);
            downloadIds.remove(downloadIndex);
        }
    }

    /**
     * 开启下载服务方法
     *
     * @param context 上下文对象
     */
    public static void start2(Context context) {
        if (context != null) {
            DLLog.logVerbose("DownloadService", "start");
            Intent localIntent = new Intent(context, DownloadService.class);
            // From API 26 a background start must use startForegroundService, which is why
            // onCreate and onStartCommand call startForeground right away.
            if (Build.VERSION.SDK_INT >= 26) {
                DLLog.logVerbose("DownloadService", "start num: " + DownloadManagerHolder.getDownloadingTasks().size());
                context.startForegroundService(localIntent);
            } else {
                context.startService(localIntent);
            }
        }
    }

    /**
     * 错误通知方法
     *
     * @param downloadIndex 下载文件索引
     * @param errorType     错误类型
     */
    private void notifyError(DownloadIndex downloadIndex, int errorType) {
        // Errors reuse the normal state path with status 5, so a failed task is removed, counted
        // down and broadcast with cmd -1. Nothing happens if findDownloadingTask does not find the
        // index.
        notifyDownloadState(downloadIndex, 5, errorType);
    }

    /**
     * 下载开始任务
     *
     * @param baseFile 下载文件实体
     * @return 任务是否执行成功
     */
    private synchronized boolean startDownload(DownloadFile baseFile) {
        if (null == baseFile || null == baseFile.getDownloadIndex()) {
            return false;
        }
        // 现在下载的任务数超过最大值
        if (baseFile.isNeedQueue() && DownloadManagerHolder.getErrorCount() >= maxDownloading) {
            return false;
        }
        // 快速下载的任务数超过最大值
        if (!baseFile.isNeedQueue() && DownloadManagerHolder.getDelayedCount() >= maxQuick) {
            return false;
        }
        if (paused) {
            return false;
        }
        DLLog.verbose("DownloadService", "startDownloadFile start currentDownloadingCount: " + DownloadManagerHolder.getErrorCount() + " quickDownloadCount: " + DownloadManagerHolder.getDelayedCount());
        DownloadIndex downloadIndex = baseFile.getDownloadIndex();
        String url = baseFile.getDownloadUrl();
        String path = baseFile.getDownloadPath();
        // The directory is created before the blank check, so an empty path reaches
        // FileUtil.createDirectory before being rejected with error 1007.
        FileUtil.createDirectory(path); // 新建路径
        //下载文件路径
        DLLog.info("DownloadService", String.format(getString(StringRes2.download_start_path), path));
        if (StringUtils.isBlank(path) || StringUtils.isBlank(url)) {
            DLLog.info("DownloadService", String.format(getString(StringRes2.download_path_url_error), path, url));
            notifyError(downloadIndex, 1007);
            return false;
        }
        String fileName = baseFile.getFileName();
        if (TextUtils.isEmpty(fileName)) {  // 获取文件名称
            // When no name is set, the name is taken from the last URL segment and stored on the
            // file, and it also becomes the display name when that is empty.
            fileName = getFileNameFromUrl(url);
            baseFile.setFileName(fileName);
        }
        if (TextUtils.isEmpty(baseFile.getDisplayName())) {
            baseFile.setDisplayName(fileName);
        }
        // Same rule as the network receiver: with no connection, or with Wi-Fi off and the check
        // enabled, every task is paused instead of reporting an error for this one.
        boolean mobileDataBlocked = shouldBlockMobileData();
        if (!NetworkUtils.isNetworkConnected(DLBaseApplication.appContext) || mobileDataBlocked) {
            DLLog.info("DownloadService", getString(StringRes2.download_network_error));
            cancelAllDownload();
            return false;
        }
        // Storage shortage is reported as error 1008 through notifyError, which removes the task
        // and broadcasts cmd -1.
        if (TextUtils.isEmpty(path) || !StorageUtils.hasEnoughSpaceFor(path, 300)) {
            DLLog.info("DownloadService", getString(StringRes2.download_no_enough_space));
            notifyError(downloadIndex, 1008);
            return false;
        }
        // A downloader that exists and is not paused is already running, so starting again is
        // refused. A paused one is resumed below rather than replaced.
        BaseDownloadService fileDownloader = DownloadManagerHolder.findWaitingTask(downloadIndex);
        if (null != fileDownloader && !fileDownloader.isPaused()) {
            DLLog.verbose("DownloadService", "startDownloadFile has FileDownloader");
            return false;
        }
        if (null == fileDownloader) {
            Intent cachedIntent = DownloadManagerHolder.getIntent(downloadIndex);
            boolean isThreadSingle = false;
            if (null != cachedIntent) {
                // The cached start Intent can force a single connection. Example: with threadNum 4
                // and "download_thread_single" true, the task uses 1 thread.
                isThreadSingle = cachedIntent.getBooleanExtra("download_thread_single", false);
            }
            int taskThreadNum = isThreadSingle ? 1 : threadNum;
            DLLog.verbose("DownloadService", "isThreadSingle:" + isThreadSingle + "  downloadThreadNums:" + taskThreadNum);
            // The task gets messageHandler so its events reach handleMessage2. It is added to the
            // waiting list before starting, which lets findWaitingTask locate it for pause
            // requests.
            IpDownloadTask downloader = new IpDownloadTask(context, messageHandler, url, path,
                    taskThreadNum, fileName, downloadIndex, baseFile, false, "", "");
            DownloadManagerHolder.getManager().addWaitingTask(downloader);
            fileDownloader = downloader;
        } else {
            fileDownloader.setPaused(false);
        }

        //请求开始下载
        DownloadManagerHolder.getManager().addDownloadingTask(baseFile);
        if (baseFile.isNeedQueue()) {
            DownloadManagerHolder.incrementErrorCount();
        } else {
            DownloadManagerHolder.incrementDelayedCount();
        }
        DLLog.verbose("DownloadService", "downloadStart start end currentDownloadingCount: " + DownloadManagerHolder.getErrorCount() + " quickDownloadCount: " + DownloadManagerHolder.getDelayedCount());
        try {
            fileDownloader.start3();
            Random random = new Random();
            // Each download gets its own random id, which is stored in downloadIds so later
            // progress, pause and cancel calls can reach the notification.
            int notificationId = random.nextInt();
            notificationHelper.ensureNotification(notificationId, DownloadManagerHolder.getIntent(downloadIndex));
            //每一个downloadIndex任务对应的notificationid
            downloadIds.put(downloadIndex, notificationId);
            // startForeground is attempted only with the permission, and its failure is caught so
            // the download continues without foreground status.
            if (PermissionUtil.hasPermission()) {
                try {
                    startForeground(notificationId, notificationHelper.getNotification(notificationId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DLLog.error("DownloadService", String.format(getString(StringRes2.download_exception), e.toString()));
            e.printStackTrace();
            notifyError(downloadIndex, 1005);
            return false;
        }
        return true;
    }

    /**
     * 取消handler线程
     */
    private void stopHandlerThread() {
        // quitSafely (API 18+) lets messages already due run before the looper stops; quit
        // discards every pending message.
        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }

    // 发送下载状态广播
    private void broadcastUpdate(DownloadIndex downloadIndex, int status, int errorType, long downloadSize, long size, int percent) {
        // 新建意图
        Intent local = new Intent();
        // Maps a download state to the broadcast "cmd": 0 to 0, 2 to 5, 1 to 8, 4 to 4, 5 to -1.
        // Any other state sends nothing. Only progress and completion carry sizes, and only errors
        // carry errorType.
        switch (status) {
            case 0:   // 等待
                local.setAction("com.obdera.notify.downloadUpdate");
                local.putExtra("cmd", 0);
                local.putExtra("downloadIndex", downloadIndex);
                broadcastManager.sendBroadcast(local);
                break;
            case 2:   // 下载中
                Intent local2 = new Intent();
                local2.setAction("com.obdera.notify.downloadUpdate");
                local2.putExtra("cmd", 5);
                local2.putExtra("downloadIndex", downloadIndex);
                local2.putExtra("downloadSize", downloadSize);
                local2.putExtra("size", size);
                local2.putExtra("percent", percent);
                broadcastManager.sendBroadcast(local2);
                break;
            case 1: // 完成
                local.setAction("com.obdera.notify.downloadUpdate");
                local.putExtra("cmd", 8);
                local.putExtra("downloadIndex", downloadIndex);
                local.putExtra("downloadSize", downloadSize);
                local.putExtra("size", size);
                local.putExtra("percent", percent);
                broadcastManager.sendBroadcast(local);
                break;
            case 4:    // 暂停
                local.setAction("com.obdera.notify.downloadUpdate");
                local.putExtra("cmd", 4);
                local.putExtra("downloadIndex", downloadIndex);
                broadcastManager.sendBroadcast(local);
                break;
            case 5: // 错误
                local.setAction("com.obdera.notify.downloadUpdate");
                local.putExtra("cmd", -1);
                local.putExtra("errorType", errorType);
                local.putExtra("downloadIndex", downloadIndex);
                broadcastManager.sendBroadcast(local);
                break;
            default:
                break;
        }
    }

    /**
     * 取消所有的下载队列中的下载任务
     */
    private void cancelAllDownload() {
        // Runs only when the downloading list is not empty. It pauses every task and then clears
        // all notifications, including those pauseAllDownloads did not cancel one by one.
        if (!DownloadManagerHolder.isDownloadingEmpty()) {
            pauseAllDownloads();
            notificationHelper.cancelAll();
            DLLog.verbose("DownloadService", "cancelAllDownload: ");
        }
    }

    /**
     * 检查并开始下一个下载任务
     */
    private synchronized void checkDownloadNextStatus() {
        DLLog.verbose("DownloadService", "checkDownloadNextStatus start check currentDownloadingCount: " + DownloadManagerHolder.getErrorCount() + " quickDownloadCount: " + DownloadManagerHolder.getDelayedCount());
        // Because && binds tighter than ||, this returns when paused, or when both the queued and
        // the quick limits are reached. One free slot of either kind is enough to scan.
        if (paused || DownloadManagerHolder.getErrorCount() >= maxDownloading && DownloadManagerHolder.getDelayedCount() >= maxQuick) {
            return;
        }
        boolean isStarted = false;
        CopyOnWriteArrayList<DownloadFile> waitingTask = DownloadManagerHolder.getDownloadingTasks();
        DLLog.verbose("DownloadService", "checkDownloadNextStatus start currentDownloadingCount: " + DownloadManagerHolder.getErrorCount() + " quickDownloadCount: " + DownloadManagerHolder.getDelayedCount() + " taskSize: " + ListUtil.size(waitingTask));
        if (waitingTask != null && !waitingTask.isEmpty()) {
            // Iterating the CopyOnWriteArrayList works on a snapshot, so tasks removed by
            // startDownload failures during the loop do not disturb it.
            for (DownloadFile baseFile : waitingTask) {
                // 终止查找
                if (paused) {
                    break;
                }
                // 已达到最大下载数
                if (paused || DownloadManagerHolder.getErrorCount() >= maxDownloading && DownloadManagerHolder.getDelayedCount() >= maxQuick) {
                    isStarted = true;
                    break;
                }
                if (null == baseFile) {
                    continue;
                }
                // At most one download starts per call. The loop breaks after the first success,
                // and the next check comes from message 100 after a task ends.
                if (!DownloadManagerHolder.getManager().containsTask(baseFile)) {
                    isStarted = startDownload(baseFile);
                    if (isStarted) {
                        DLLog.verbose("DownloadService", "checkDownloadNextStatus start baseFile: " + baseFile.toString());
                        break;
                    }
                }
            }
        }
        // When nothing could start, message 101 asks stopIfIdle whether the service can stop.
        if (!isStarted) {
            messageHandler.sendEmptyMessage(101);
        }
    }

    /**
     * 没有进行中的下载时停止服务
     */
    private void stopIfIdle() {
        // The service stays alive only if some task has a status other than 0, 1, 4 or 5. An empty
        // or null list counts as idle.
        boolean hasNoActiveDownloads = true;
        CopyOnWriteArrayList<DownloadFile> tasks = DownloadManagerHolder.getDownloadingTasks();
        if (null != tasks && !tasks.isEmpty()) {
            for (DownloadFile baseFile : tasks) {
                if (null == baseFile) {
                    continue;
                }
                if (5 == baseFile.getDownloadStatus()
                        || 1 == baseFile.getDownloadStatus()
                        || 4 == baseFile.getDownloadStatus()) {
                    continue;
                }
                if (0 == baseFile.getDownloadStatus()) {
                    continue;
                }
                hasNoActiveDownloads = false;
                break;
            }
        }
        // stopSelf is called only when no task blocks it; a task in any other status keeps the
        // service running.
        if (hasNoActiveDownloads) {
            stopSelf();
        }
    }

    private void releaseWatcher() {
        // Setting watcher to null lets a later initWatcher create and acquire a new lock.
        if (null != watcher) {
            watcher.releaseLock();
        }
        watcher = null;
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // Satisfies the foreground requirement of startForegroundService with a
                // placeholder notification (id 1000) and removes it at once. Failures are caught
                // and only printed.
                startForeground(1000, notificationHelper.createEmptyNotification());
                stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void decrementForegroundNum() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Only logs the size of the downloading list; it changes no state.
            DLLog.logVerbose("DownloadService", "decrementForegroundNum start num: " + DownloadManagerHolder.getDownloadingTasks().size());
        }
    }

    private void onDownloadComplete(Object obj) {
        if (null == obj) {
            return;
        }
        DownloadIndex downloadIndex = null;
        // The message object is expected to be a Map with a "downloadIndex" entry. A bad cast is
        // caught, leaving the index null, and notifyDownloadState then ignores it.
        if (obj != null && obj instanceof Map<?, ?>) {
            try {
                Map<String, Object> paramsMap = (Map<String, Object>) obj;
                downloadIndex = (DownloadIndex) paramsMap.get("downloadIndex");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DLLog.verbose("DownloadService", "downloadComplete downloadIndex: " + (downloadIndex != null ? downloadIndex.toString() : ""));
        // Completion is state 1, which broadcasts cmd 8 and triggers the next-task check.
        updateDownloadState(downloadIndex, 1);
    }

    private synchronized void updateDownloadState(DownloadIndex downloadIndex, int state) {
        notifyDownloadState(downloadIndex, state, 0);
    }

    /**
     * Shared end path for completion and errors. It needs the task to still be in the downloading
     * list, so a second event for the same index is ignored.
     */
    private void notifyDownloadState(DownloadIndex downloadIndex, int state, int errorType) {
        if (null == downloadIndex) {
            return;
        }
        // 更新进度
        DownloadFile baseFile = DownloadManagerHolder.findDownloadingTask(downloadIndex);
        if (null == baseFile) {
            return;
        }
        // baseFile is read before removeCompleteFile removes the task, so the broadcast below can
        // still report its sizes and percent.
        cancelNotification(downloadIndex);
        removeCompleteFile(downloadIndex, state); // 更新状态并移除任务
        // 广播进度更新
        broadcastUpdate(downloadIndex, state, errorType, baseFile.getDownloadSize(), baseFile.getFileSize(), baseFile.getPercent());
        // Message 100 runs checkDownloadNextStatus, which starts the next waiting task or falls
        // through to the idle check.
        messageHandler.sendEmptyMessage(100);        // 获取下一个任务
    }

    private void onDownloadError(Object msg) {
        if (null == msg) {
            return;
        }
        DownloadIndex downloadIndex = null;
        // 1005 stays as the error type when the map is missing or its "errorType" value is absent
        // or not an Integer, because the failed cast skips the assignment.
        int errorType = 1005;
        if (msg != null && msg instanceof Map<?, ?>) {
            try {
                Map<String, Object> paramsMap = (Map<String, Object>) msg;
                downloadIndex = (DownloadIndex) paramsMap.get("downloadIndex");
                errorType = (Integer) paramsMap.get("errorType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DLLog.verbose("DownloadService", "downloadError downloadIndex: " + (downloadIndex != null ? downloadIndex.toString() : ""));
        notifyDownloadState(downloadIndex, 5, errorType);
    }

    private synchronized void onDownloadPause(Object msg) {
        if (null == msg) {
            return;
        }
        ArrayList<DownloadIndex> list = null;
        if (msg != null && msg instanceof Map<?, ?>) {
            try {
                Map<String, Object> paramsMap = (Map<String, Object>) msg;
                // The pause message carries a list of indexes under "downloadIndex", built by
                // requestPause. A null or empty list does nothing.
                list = (ArrayList<DownloadIndex>) paramsMap.get("downloadIndex");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (DownloadIndex downloadIndex : list) {
            if (null == downloadIndex) {
                continue;
            }
            DLLog.verbose("DownloadService", "downloadPause downloadIndex: " + (downloadIndex != null ? downloadIndex.toString() : ""));
            Integer notificationId = downloadIds.get(downloadIndex);
            if (notificationId != null) {
                notificationHelper.cancelNotification(notificationId);
            }
            // Sizes are captured before removeCompleteFile removes the task. Afterwards the lookup
            // would return null and the pause broadcast would report zeros.
            DownloadFile baseFile = DownloadManagerHolder.findDownloadingTask(downloadIndex);
            long downloadSize = baseFile != null ? baseFile.getDownloadSize() : 0;
            long fileSize = baseFile != null ? baseFile.getFileSize() : 0;
            int percent = baseFile != null ? baseFile.getPercent() : 0;
            // Unlike notifyDownloadState, no check is done first. If the task is not in the
            // downloading list, removeCompleteFile does nothing, but the pause is still broadcast.
            removeCompleteFile(downloadIndex, 4);    // 更新下载状态

            broadcastUpdate(downloadIndex, 4, 1009, downloadSize, fileSize, percent);
        }
        // One next-task check is posted after the whole list is handled, not one per index.
        messageHandler.sendEmptyMessage(100);        // 获取下一个任务
    }


    private void onDownloading(Object msg) {
        if (null == msg) {
            return;
        }
        DownloadIndex downloadIndex = null;
        long downloadSize = 0;
        long size = 0;
        int percent = 0;
        if (msg != null && msg instanceof Map<?, ?>) {
            try {
                Map<String, Object> paramsMap = (Map<String, Object>) msg;
                downloadIndex = (DownloadIndex) paramsMap.get("downloadIndex");
                downloadSize = (Long) paramsMap.get("downloadSize");
                size = (Long) paramsMap.get("size");
                percent = (Integer) paramsMap.get("percent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DLLog.verbose("DownloadService", "downloadingUpdate downloadSize: " + downloadSize + " size: " + size + " percent: " + percent);
        // The downloaded size is capped at the total. Example: 1200 of 1000 becomes 1000, which
        // meets the check below and marks the download complete.
        downloadSize = Math.min(downloadSize, size);
        // Clamps percent to 0..100. Example: 130 becomes 100 and -5 becomes 0.
        percent = Math.max(0, Math.min(100, percent));
        // 更新进度
        DownloadFile baseFile = DownloadManagerHolder.findDownloadingTask(downloadIndex);
        if (null != baseFile) {
            baseFile.setDownloadSize(downloadSize);                   // 设置当前的下载进度
            Integer notificationId = downloadIds.get(downloadIndex);
            if (baseFile.isShowNotification() && notificationId != null) {
                notificationHelper.updateProgress(percent, baseFile.getDisplayName(), notificationId);
            }
        }
        // 广播进度更新
        broadcastUpdate(downloadIndex, 2, 0, downloadSize, size, percent);
        // A progress report that reaches the total completes the download through the same path as
        // message 8. When size is 0, downloadSize is also capped to 0 and this check passes.
        if (downloadSize >= size) {
            DLLog.info("DownloadService", getString(StringRes2.download_downsize_enough));
            updateDownloadState(downloadIndex, 1);      // 下载完毕
        }
    }

    /**
     * 从资源路径中获取文件名称
     *
     * @param url 地址
     * @return 文件名称
     */
    private String getFileNameFromUrl(String url) {
        // Takes the text after the last '/'. Example: "a/b/app.apk?v=2" gives "app.apk?v=2" and
        // then "app.apk". A string with no '/' is used whole.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        // 去除链接传递参数
        filename = filename.contains("?") ? filename.substring(0, filename.indexOf("?")) : filename;
        return filename;
    }

    private void handleStartCmd(Intent paramIntent) {
        // After a stop command, later start requests are ignored; otherwise message 1 runs the
        // same next-task check as 100.
        if (paused) {
            return;
        }
        messageHandler.sendEmptyMessage(1);        // 获取下一个任务
    }

    private void initWatcher() {
        if (null == watcher) {
            // Creates and acquires the lock only once; repeated calls do nothing while watcher is
            // set.
            watcher = new WifiLockManager(this);
            watcher.acquireLock();
        }
    }

    private void pauseAllDownloads() {
        // 请求暂停下载
        CopyOnWriteArrayList<DownloadFile> baseFiles = DownloadManagerHolder.getDownloadingTasks();
        // Each task is paused with the same steps as onDownloadPause. The service then posts
        // message 101 so it can stop once everything is paused.
        for (DownloadFile baseFile : baseFiles) {
            if (null == baseFile) {
                continue;
            }
            DownloadIndex di = baseFile.getDownloadIndex();
            if (null == di) {
                continue;
            }
            cancelNotification(di);
            removeCompleteFile(di, 4);    // 更新下载状态
            broadcastUpdate(di, 4, 1009, baseFile.getDownloadSize(), baseFile.getFileSize(), baseFile.getPercent());

        }
        messageHandler.sendEmptyMessage(101);
    }

    private void clearDownloads() {
        // Waiting downloaders are cleared first, then message 102 pauses every downloading task on
        // the handler thread.
        DownloadManagerHolder.cleanWaitingTasks();
        messageHandler.sendEmptyMessage(102);
    }

    public boolean handleMessage2(Message msg) {
        // The message codes match the "cmd" values sent by broadcastUpdate for pause (4), progress
        // (5), completion (8) and error (-1). Codes 1 and 100 both run the next-task check, and
        // unknown codes are ignored.
        switch (msg.what) {
            case 4: // 下载暂停消息
                onDownloadPause(msg.obj);
                break;
            case 8:      // 下载完成
                onDownloadComplete(msg.obj);
                break;
            case 1:
            case 100:    // 获取下一个任务
                checkDownloadNextStatus();
                break;
            case 5:        // 下载进度更新
                onDownloading(msg.obj);
                break;
            case -1:         // 下载错误
                onDownloadError(msg.obj);
                break;
            case 101:   // 如果空闲停止服务
                stopIfIdle();
                break;
            case 102:    // 暂停所有任务
                pauseAllDownloads();
                break;
        }
        return false;
    }

    public boolean shouldBlockMobileData() {
        // True only when Wi-Fi is not connected and the config's download check is on; with the
        // check off, mobile data never blocks.
        return !NetworkUtils.isWifiConnected(getApplicationContext()) && DownloadConfig.getInstance4().isDownloadCheck();
    }

    private void handlePauseIntent(Intent intent) {
        // An empty or missing list means pause everything; otherwise only the listed indexes are
        // paused.
        ArrayList<DownloadIndex> downloadIndexAry = (ArrayList<DownloadIndex>) intent.getSerializableExtra("downloadIndex");
        if (ListUtil.isEmpty(downloadIndexAry)) {
            clearDownloads();
        } else {
            requestPause(downloadIndexAry);
        }
    }

    /**
     * Runs on the receiver's thread. It flags the running downloaders paused right away, then
     * hands the list to the handler thread as message 4 for the state and broadcast updates.
     */
    private synchronized void requestPause(ArrayList<DownloadIndex> downloadIndexAry) {
        if (ListUtil.isEmpty(downloadIndexAry)) {
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        ArrayList<DownloadIndex> list = new ArrayList<DownloadIndex>();
        for (DownloadIndex downloadIndex : downloadIndexAry) {
            // Every index goes into the message, even one with no waiting downloader, so
            // onDownloadPause can still remove and broadcast it.
            IpDownloadTask downloader = DownloadManagerHolder.findWaitingTask(downloadIndex);
            if (null != downloader) {
                downloader.setPaused(true);
            }
            list.add(downloadIndex);
        }
        if (!ListUtil.isEmpty(list)) {
            paramsMap.put("downloadIndex", list);
            Message msg = messageHandler.obtainMessage();
            msg.what = 4;
            msg.obj = paramsMap;
            messageHandler.sendMessage(msg);
        }
    }

    private void handleStopServiceCmd(Intent intent) {
        // Setting paused first makes handleStartCmd, startDownload and checkDownloadNextStatus
        // refuse any further start while the tasks are cancelled.
        paused = true;
        cancelAllDownload();
        // Message 101 lets the service stop once every task is paused.
        messageHandler.sendEmptyMessage(101);
        DLLog.verbose("DownloadService", "receiveStopServiceCmd: ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        // On API 26+ the placeholder foreground notification must be shown early in onCreate,
        // since the service may have been started with startForegroundService.
        notificationHelper = DownloadNotifier.getInstance(this, DownloadManagerHolder.getNotificationTarget(), getString(StringRes2.download_notification_title), DrawableRes2.ic_launcher);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundNotification();
            decrementForegroundNum();
        }
        initWatcher();
        instance = new WeakReference<DownloadService>(this);
        DLLog.verbose("DownloadService", "onCreate");
        commandReceiver = new CommandReceiver();
        downloadIds = new Hashtable<>();    // 保存每个下载的通知id
        DownloadManagerHolder.getManager(); // 构造任务管理类
        // The three limits come from DownloadManagerHolder getters, under names that differ from
        // the fields they fill: thread count, queued limit and quick limit in that order.
        threadNum = DownloadManagerHolder.getMaxDownloading();  // 最大的下载线程数目
        maxDownloading = DownloadManagerHolder.getMaxWaiting(); // 最大的同时下载数量
        maxQuick = DownloadManagerHolder.getMaxRetry();        // 最大的快速下载数量
        // 注册消息广播管理
        broadcastManager = LocalBroadcastManager.getInstance(context);
        registerReceivers();
        handlerThread = new HandlerThread("download_handler_thread");
        handlerThread.start();
        // Messages can only be sent after this point, so registerReceivers runs before the handler
        // exists. A broadcast arriving in that gap would reach a null messageHandler.
        messageHandler = new SafeHandler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleMessage2(msg);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Tasks are paused before the receivers are removed and the handler thread is stopped, so
        // the pause broadcasts still go out.
        DLLog.verbose("DownloadService", "onDestroy");
        // 取消所有的下载
        cancelAllDownload();
        // 注销广播接收器
        broadcastManager.unregisterReceiver(commandReceiver);
        unregisterReceiver(networkReceiver);
        // 停止线程
        stopHandlerThread();
        // 释放watcher
        releaseWatcher();
        // Both receiver references are cleared after unregistering.
        commandReceiver = null;
        networkReceiver = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The foreground notification is refreshed on every start request; the count is logged
        // only when tasks are queued and permission is granted.
        startForegroundNotification();
        // The log of the task count happens only when tasks exist and the permission is granted.
        if (!DownloadManagerHolder.isDownloadingEmpty()) {
            if (PermissionUtil.hasPermission()) {
                decrementForegroundNum();
            }
        }
        handleStartCmd(intent);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * 接收下载命令广播
     */
    final class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "cmd" reads as -1, which matches neither case and is ignored.
            int cmd = intent.getIntExtra("cmd", -1);
            switch (cmd) {
                // cmd 4 pauses the listed downloads, or all of them when the list is empty. cmd
                // 100 stops the service.
                case 4:
                    handlePauseIntent(intent);
                    break;
                case 100:
                    handleStopServiceCmd(intent);
                    break;
            }
        }
    }
}
