/*
 * Static façade over one lazily created DownloadManager shared by the whole process. getManager
 * builds it on first use with the application context and limits of 4 downloading, 1 waiting and 1
 * retry. Every forwarding method goes through getManager, so the first call to any of them
 * triggers creation. Plain getters return the directory strings (empty by default), a service
 * class and an initialized flag, and getNotificationTarget resolves the app's launcher activity.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.content.Intent;

import app.download.model.DownloadFile;
import app.download.model.DownloadIndex;

import com.obdera.businesscommon.DLBaseApplication;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManagerHolder {

    private static boolean initialized;

    /**
     * Declared volatile so that the double-checked lock in getManager publishes a fully built
     * manager to other threads.
     */
    private static volatile DownloadManager manager;

    private static String appDir = "";

    private static String cacheDir = "";

    private static Class<?> serviceClass;

    public static int decrementErrorCount() {
        return getManager().decrementErrorCount();
    }

    public static int incrementErrorCount() {
        return getManager().incrementErrorCount();
    }

    public static DownloadFile findDownloadingTask(DownloadIndex downloadIndex) {
        return getManager().findDownloadingTask(downloadIndex);
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls free of the lock. The
     * second check inside the lock stops two threads that both saw null from each building a
     * manager.
     */
    public static DownloadManager getManager() {
        if (manager == null) {
            synchronized (DownloadManagerHolder.class) {
                if (manager == null) {
                    manager = new DownloadManager.Builder()
                            .setContext(DLBaseApplication.appContext)
                            .setMaxWaiting(1)
                            .setMaxDownloading(4)
                            .setMaxRetry(1)
                            .build();
                }
            }
        }
        return manager;
    }

    public static int getMaxWaiting() {
        return getManager().getMaxWaiting();
    }

    public static Intent getIntent(DownloadIndex downloadIndex) {
        return getManager().getIntent(downloadIndex);
    }

    public static CopyOnWriteArrayList<DownloadFile> getDownloadingTasks() {
        return getManager().getDownloadingTasks();
    }

    public static int getMaxDownloading() {
        return getManager().getMaxDownloading();
    }

    public static int getErrorCount() {
        return getManager().getErrorCount();
    }


    public static IpDownloadTask findWaitingTask(DownloadIndex downloadIndex) {
        return getManager().findWaitingTask(downloadIndex);
    }

    public static int getMaxRetry() {
        return getManager().getMaxRetry();
    }

    public static int getDelayedCount() {
        return getManager().getDelayedCount();
    }

    public static String getAppDir() {
        return appDir;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static Class<?> getServiceClass() {
        return serviceClass;
    }

    /**
     * The app's launcher activity, which a tap on a download notification opens; null if none.
     */
    public static Class<?> getNotificationTarget() {
        Context context = DLBaseApplication.appContext;
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the next line turns that into a null result.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            // Class.forName loads the activity by its component class name; a name that can't be
            // loaded gives null through the catch.
            return launch == null || launch.getComponent() == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isDownloadingEmpty() {
        return getManager().isDownloadingEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void cleanWaitingTasks() {
        getManager().cleanWaitingTasks();
    }

    public static int decrementDelayedCount() {
        return getManager().decrementDelayedCount();
    }

    public static int incrementDelayedCount() {
        return getManager().incrementDelayedCount();
    }

    public static boolean removeWaitingTask(IpDownloadTask ipTask) {
        return getManager().removeWaitingTask(ipTask);
    }

    /**
     * Removes the file from the downloading list and drops its stored Intent, but leaves its
     * registry entry in place.
     */
    public static boolean removeDownloadingTask(DownloadIndex downloadIndex) {
        return getManager().removeTask(downloadIndex);
    }
}
