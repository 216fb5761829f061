/*
 * Keeps the in-process registry of download work: a list of files being downloaded, a lookup of
 * each registered file by its DownloadIndex, a list of waiting IpDownloadTask runners, and an
 * Intent stored per index. startTask and startTaskWithIntent set a status and add the file to the
 * downloading list. They start DownloadService only when the file was newly added, and store the
 * Intent after that. Three atomic counters (active, error and delayed) are shared through
 * increment and decrement methods. Instances come only from Builder, whose limits the constructor
 * clamps.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.businesscommon.DLBaseApplication;

import app.util2.ListUtil;
import app.download.model.DownloadFile;
import app.download.model.DownloadIndex;
import app.log2.DLLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    protected Context context;

    private int maxWaiting;
    private int maxDownloading;

    private int maxConcurrency = 4;

    private int maxRetry;

    /**
     * Order matters here: files that don't need queueing go to the head and queued ones to the
     * tail. The copy-on-write list lets callers iterate while other threads add or remove.
     */
    protected CopyOnWriteArrayList<DownloadFile> downloadingTasks;//正在下载的任务列表。
    /**
     * Keyed by DownloadIndex; the first file registered for an index stays until unregisterTask
     * removes it.
     */
    private ConcurrentHashMap<DownloadIndex, DownloadFile> taskIndex;
    protected CopyOnWriteArrayList<IpDownloadTask> waitingTasks;
    /**
     * Holds the Intent attached to a download: putIntent sets it and removeTask drops it. A null
     * index or intent is never stored.
     */
    private ConcurrentHashMap<DownloadIndex, Intent> pendingIntents;

    private AtomicInteger activeCount;
    private AtomicInteger errorCount;
    private AtomicInteger delayedCount;
    private LocalBroadcastManager broadcastManager;

    private boolean removeIntent(DownloadIndex downloadIndex) {
        if (downloadIndex == null) return false;
        pendingIntents.remove(downloadIndex);
        return true;
    }

    /**
     * Removes only the first downloading file whose index equals the argument, together with its
     * stored Intent. taskIndex and the waiting list are left untouched. Returns false for a null
     * index or when nothing matches.
     */
    public boolean removeTask(DownloadIndex downloadIndex) {
        if (downloadIndex == null) return false;

        for (DownloadFile downloadFile : downloadingTasks) {
            if (downloadFile != null) {
                if (downloadIndex.equals(downloadFile.getDownloadIndex())) {
                    // Removing inside the loop is allowed because the loop walks the copy-on-write
                    // list's snapshot, and the method returns right after anyway.
                    downloadingTasks.remove(downloadFile);
                    removeIntent(downloadFile.getDownloadIndex());
                    return true;
                }
            }
        }
        return false;
    }

    public void putIntent(DownloadIndex downloadIndex, Intent intent) {
        if (downloadIndex == null || intent == null) return;
        pendingIntents.put(downloadIndex, intent);
    }

    public void startTask(DownloadFile downloadFile) {
        startTaskWithIntent(downloadFile, null);
    }

    public void startTaskWithIntent(DownloadFile downloadFile, Intent intent) {
        // Status 3 is set before broadcastDownload, so the file carries it when added to the list.
        // The intent is stored afterwards, and the null intent passed by startTask stores nothing.
        downloadFile.setDownloadStatus(3);
        broadcastDownload(downloadFile);
        putIntent(downloadFile.getDownloadIndex(), intent);
    }

    /**
     * Keeps the first file registered for an index: a second file with an equal index is ignored
     * rather than replacing it, and a null file or index is ignored too.
     */
    public void registerTask(DownloadFile downloadFile) {
        if (downloadFile == null || downloadFile.getDownloadIndex() == null) return;
        if (!taskIndex.containsKey(downloadFile.getDownloadIndex())) {
            taskIndex.put(downloadFile.getDownloadIndex(), downloadFile);
        }
    }

    public void addWaitingTask(IpDownloadTask ipTask) {
        if (ipTask == null) return;
        // The duplicate check uses IpDownloadTask.equals, which compares DownloadIndex only, so
        // two runners for the same index are never both queued.
        if (!waitingTasks.contains(ipTask)) {
            waitingTasks.add(ipTask);
        }
    }

    /**
     * Returns true only when the file was actually added. A file already present by DownloadFile's
     * equals gives false, which broadcastDownload uses so the service is started once per file.
     */
    public boolean addDownloadingTask(DownloadFile task) {
        if (task == null || task.getDownloadIndex() == null) return false;

        if (!downloadingTasks.contains(task)) {
            // For example, list [A, B] plus an unqueued C gives [C, A, B], while a queued C gives
            // [A, B, C].
            if (!task.isNeedQueue()) {
                downloadingTasks.add(0, task);
            } else {
                downloadingTasks.add(task);
            }
            return true;
        } else {
            return false;
        }
    }


    protected void broadcastDownload(DownloadFile downloadFile) {
        // The service starts only for a newly added file, and the logged size is the list size
        // after the add.
        if (addDownloadingTask(downloadFile)) {
            int currentDownloadingCount = ListUtil.size(downloadingTasks);
            DLLog.verbose("DownloadService", "broadcastDownload currentDownloadingCount: " + currentDownloadingCount);
            DownloadService.start2(context);
        }
    }

    public int decrementActiveCount() {
        if (activeCount != null) {
            return activeCount.decrementAndGet();
        } else {
            return 0;
        }
    }

    /**
     * Clamps at zero: from 0 the counter goes to -1, is reset to 0, and 0 is returned.
     */
    public int decrementErrorCount() {
        if (errorCount == null) {
            return 0;
        } else {
            int count = errorCount.decrementAndGet();
            if (count < 0) {
                errorCount.set(0);
                count = 0;
            }
            return count;
        }
    }

    public int incrementErrorCount() {
        if (errorCount == null) {
            return 0;
        } else {
            return errorCount.incrementAndGet();
        }
    }

    public DownloadFile findDownloadingTask(DownloadIndex downloadIndex) {
        if (downloadIndex == null) return null;

        DownloadFile task = null;
        for (DownloadFile downloadFile : downloadingTasks) {
            if (downloadFile != null) {
                if (downloadIndex.equals(downloadFile.getDownloadIndex())) {
                    task = downloadFile;
                    break;
                }
            }
        }
        return task;
    }

    public int getMaxWaiting() {
        return maxWaiting;
    }


    public Intent getIntent(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return null;
        }

        return pendingIntents.get(downloadIndex);
    }


    public int getMaxDownloading() {
        return maxDownloading;
    }

    public int getErrorCount() {
        if (errorCount == null) {
            return 0;
        } else {
            return errorCount.get();
        }
    }


    /**
     * Returns the live list itself, so changes made by callers show up in this manager.
     */
    public CopyOnWriteArrayList<DownloadFile> getDownloadingTasks() {
        return downloadingTasks;
    }


    /**
     * Linear scan that returns the first waiting runner whose DownloadIndex equals the argument,
     * or null.
     */
    public IpDownloadTask findWaitingTask(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return null;
        }
        IpDownloadTask task = null;
        for (IpDownloadTask ipTask : waitingTasks) {
            if (downloadIndex.equals(ipTask.getDownloadIndex())) {
                task = ipTask;
                break;
            }
        }
        return task;
    }

    public int getMaxRetry() {
        return maxRetry;
    }


    public int getDelayedCount() {
        if (delayedCount == null) {
            return 0;
        } else {
            return delayedCount.get();
        }
    }


    public int getActiveCount() {
        return activeCount.get();
    }

    public boolean containsTask(DownloadFile downloadFile) {
        if (downloadFile == null || downloadFile.getDownloadIndex() == null) return false;
        return taskIndex.containsKey(downloadFile.getDownloadIndex());
    }

    public int incrementActiveCount() {
        if (activeCount != null) {
            return activeCount.incrementAndGet();
        } else {
            return 0;
        }
    }

    public boolean isDownloadingEmpty() {
        return downloadingTasks.isEmpty();
    }

    /**
     * Pauses and removes each waiting runner that isn't already paused; runners that are already
     * paused stay in the list. Removing inside the loop works because iteration runs on a
     * snapshot.
     */
    public void cleanWaitingTasks() {
        if (waitingTasks.isEmpty()) return;
        for (IpDownloadTask task : waitingTasks) {
            if (task == null) continue;
            if (!task.isPaused()) {
                task.setPaused(true);
                waitingTasks.remove(task);
            }
        }
    }


    public int decrementDelayedCount() {
        if (delayedCount == null) {
            return 0;
        }
        int count = delayedCount.decrementAndGet();
        if (count < 0) {
            delayedCount.set(0);
            count = 0;
        }
        return count;
    }


    public int incrementDelayedCount() {
        if (delayedCount == null)
            return 0;
        else {
            return delayedCount.incrementAndGet();
        }
    }

    public void unregisterTask(DownloadFile downloadFile) {
        if (downloadFile == null || downloadFile.getDownloadIndex() == null) return;

        taskIndex.remove(downloadFile.getDownloadIndex());
    }


    public boolean removeWaitingTask(IpDownloadTask ipTask) {
        if (ipTask == null) return false;
        return waitingTasks.remove(ipTask);
    }


    private DownloadManager(Builder builder) {
        this.context = builder.context;

        // Falls back to the application context when the builder was given none.
        if (builder.context == null) {
            context = DLBaseApplication.appContext;
        }

        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Clamps to the range 1 to 4: 10 gives 4, an unset 0 gives 1, and 2 stays 2.
        maxDownloading = Math.max(1, Math.min(builder.maxDownloading, 4));
        // min(x, 1) followed by max(1, …) yields 1 for any input, so maxWaiting here and maxRetry
        // on the next line are always 1.
        maxWaiting = Math.max(1, Math.min(builder.maxWaiting, 1));
        maxRetry = Math.max(1, Math.min(builder.maxRetry, 1));
        downloadingTasks = new CopyOnWriteArrayList<>();
        taskIndex = new ConcurrentHashMap<>();
        waitingTasks = new CopyOnWriteArrayList<>();
        pendingIntents = new ConcurrentHashMap<>();

        activeCount = new AtomicInteger();
        errorCount = new AtomicInteger();
        delayedCount = new AtomicInteger();
    }


    //用构建者模式把下载器初始化。
    public static class Builder {
        /**
         * The fields default to 0 and null. build passes them on unchecked, and the constructor
         * applies the clamps and the context fallback.
         */
        private Context context;
        private int maxDownloading;
        private int maxWaiting;
        private int maxRetry;

        public DownloadManager build() {
            return new DownloadManager(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMaxWaiting(int maxWaiting) {
            this.maxWaiting = maxWaiting;
            return this;
        }

        public Builder setMaxDownloading(int maxDownloading) {
            this.maxDownloading = maxDownloading;
            return this;
        }

        public Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }
    }
}
