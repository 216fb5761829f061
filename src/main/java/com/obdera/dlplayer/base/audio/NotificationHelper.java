/*
 * Builds and posts the playback notification from a custom RemoteViews layout showing the title
 * and previous, next and play/pause buttons; button clicks are broadcast to
 * NotificationStatusBarReceiver and a tap on the body opens the activity action named by
 * audio_jump_path. The singleton keeps one NotificationManager, fetched lazily on the first
 * buildNotification. showNotification and showPlayingNotification differ only in the play button
 * icon and post under one id, so each replaces the last. Any failure while building is logged and
 * produces no notification.
 */
package com.obdera.dlplayer.base.audio;

import app.core.resources.R;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.resources4.ResourceIds;
import com.obdera.dlplayer.domain.PlayerItem;
import player.log.PlayerLog;

public class NotificationHelper {
    /**
     * Used for both the channel and the builder; from API 26 a notification whose channel does not
     * exist is not shown, so the two must match.
     */
    private final String channelId = "dlplayer_channel_med";
    private final String channelName = "医学播放器";
    private NotificationManager notificationManager;

    private PendingIntent buildContentIntent(Context context,String intentAction) {
        Intent intent = new Intent(intentAction);
        intent.putExtra("action_jump_extra", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT lets the body and root clicks share one
        // PendingIntent for the same action; FLAG_IMMUTABLE gives the explicit mutability that
        // newer Android versions require.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private RemoteViews buildRemoteViews(Context context, PlayerItem playerItem, boolean isPlaying) throws PackageManager.NameNotFoundException {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.dlplayer_audio_notify_layout);
        contentView.setImageViewResource(ResourceIds.dlplayer_notify_logo, R.mipmap.ic_launcher);
        if (playerItem != null) {
            // With a null item the title keeps the layout's own text.
            contentView.setTextViewText(ResourceIds.dlplayer_notify_title, playerItem.getPlayTitle());
        }
        if (isPlaying) {
            contentView.setImageViewResource(ResourceIds.dlplayer_notify_play, R.drawable.dlplayer_audio_pause_selector);
        } else {
            contentView.setImageViewResource(ResourceIds.dlplayer_notify_play, R.drawable.dlplayer_audio_notify_play);
        }
        // Distinct request codes 1 to 3 keep the three PendingIntents apart: matching ignores
        // extras, so with one code the buttons would collapse into one intent carrying the last
        // command.
        contentView.setOnClickPendingIntent(ResourceIds.dlplayer_notify_pre, buildActionIntent(context, "CMD_PRE", 1));
        contentView.setOnClickPendingIntent(ResourceIds.dlplayer_notify_next, buildActionIntent(context, "CMD_NEXT", 2));
        contentView.setOnClickPendingIntent(ResourceIds.dlplayer_notify_play, buildActionIntent(context, "CMD_START_PAUSE", 3));
        contentView.setOnClickPendingIntent(ResourceIds.dlplayer_notify_root, buildContentIntent(context, AudioManager2.getJumpPath()));
        return contentView;
    }

    public static NotificationHelper getInstance() {
        return NotificationHelperHolder.instance;
    }

    private NotificationHelper() {

    }

    private static final class NotificationHelperHolder {
        private static final NotificationHelper instance = new NotificationHelper();
    }

    private PendingIntent buildActionIntent(Context context, String action, int i) {
        // Explicit component, so the broadcast goes only to NotificationStatusBarReceiver, which
        // reads the command from NOTIFICATION_STATUS_EXTRA_KEY.
        Intent intent = new Intent(context, NotificationStatusBarReceiver.class);
        intent.setAction("DL_AUDIO_ACTION_STATUS_BAR");
        intent.putExtra("NOTIFICATION_STATUS_EXTRA_KEY", action);
        return PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @TargetApi(16)
    public Notification buildNotification(Context context, PlayerItem playerItem, boolean isPlaying) {
        if (context == null) {
            PlayerLog.info("NotificationHelp", "buildNotification context is null, return!");
            return null;
        }
        if (notificationManager == null) {
            // Fetched from the first non-null context, so the show methods work without an earlier
            // initManager call.
            initManager(context);
        }
        try {

            if (Build.VERSION.SDK_INT >= 26) {
                // 通知类型
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false); // 是否需要震动
                channel.enableLights(false); // 是否开启指示灯
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(buildContentIntent(context, AudioManager2.getJumpPath()))
                    .setContent(buildRemoteViews(context, playerItem, isPlaying))
                    .setOngoing(true)
                    .setAutoCancel(false).build();
            return notification;
        } catch (Exception e) {
            PlayerLog.info("NotificationHelp", "buildNotification is fail, because " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, not only the playback one.
            notificationManager.cancelAll();
        }
    }

    public void initManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
    }

    public void showNotification(Context context, PlayerItem playerItem) {
        // A null result, from a null context or a failed build, leaves the current notification as
        // it is.
        Notification notification = buildNotification(context, playerItem, false);
        if(notification != null){
            if (notificationManager != null) {
                notificationManager.notify(700480, notification);
            }
        }
    }

    public void showPlayingNotification(Context context, PlayerItem playerItem) {
        Notification notification = buildNotification(context, playerItem, true);
        if(notification != null){
            if (notificationManager != null) {
                notificationManager.notify(700480, notification);
            }
        }
    }

}
