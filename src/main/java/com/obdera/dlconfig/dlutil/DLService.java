/*
 * Base Service that briefly enters the foreground. When PermissionUtil reports granted, onCreate
 * and onStartCommand post a low-importance notification with startForeground and at once drop it
 * with stopForeground(true). ServiceStartCounter ties this to starts: each pass decrements this
 * class's count, onStartCommand repeats the pass only while the count is above zero, and onDestroy
 * removes the count. Binding is not supported.
 */
package com.obdera.dlconfig.dlutil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.log2.DLLog;
import app.util2.PermissionUtil;

public class DLService extends Service {

    protected static final String TAG = DLService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    private void startForegroundNotification() {
        if (PermissionUtil.isGranted()) {
            try {
                // stopForeground(true) also removes the notification, so it appears only for this
                // short moment.
                startForeground(1000, createNotification());
                stopForeground(true);
                // This is reached only if both calls above succeed, since an exception skips the
                // decrement.
                ServiceStartCounter.getInstance().decrement(getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            DLLog.logVerbose(TAG, "createForegroundNotification start ");
        }
    }

    public Notification createNotification() {
        Notification notification = null;
        try {
            if (PermissionUtil.isGranted()) {
                NotificationChannel channel = new NotificationChannel("dl_service_channel_id", "dl_service_channel", NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.enableLights(false);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists keeps a single channel on the
                // platform, so repeated calls are harmless.
                manager.createNotificationChannel(channel); //创建通道
            }
            // The builder runs even without the permission; any exception leaves the result null.
            notification = new NotificationCompat.Builder(this, "dl_service_channel_id")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The permission is checked here and again inside startForegroundNotification.
        if (PermissionUtil.isGranted()) {
            startForegroundNotification();
        }
        DLLog.logVerbose(TAG, "onCreate start" + getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLLog.logVerbose(TAG, "onDestroy ");
        ServiceStartCounter.getInstance().removeCount(getClass().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startNum = 0;
        if (PermissionUtil.isGranted()) {
            // The key is the runtime class name, so each subclass has its own count. A count of 2
            // runs the pass and drops the count to 1.
            startNum = ServiceStartCounter.getInstance().getCount(getClass().getName());
            if (startNum > 0) {
                startForegroundNotification();
            }
        }
        DLLog.logVerbose(TAG, "onStartCommand startNum: " + startNum);
        return super.onStartCommand(intent, flags, startId);
    }
}
