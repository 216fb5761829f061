/*
 * Shows download progress in the status bar using a custom layout with an icon, a progress bar out
 * of 100, a percent text and a message text. Notifications are built lazily for each integer id
 * and cached in a Hashtable. updateProgress fetches or builds the one for an id, rewrites its
 * views and reposts it. On Android O and later a low-importance channel "app_update_id" is
 * registered before building. getInstance hands out one shared instance created from its first
 * call's arguments.
 */
package app.download.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.log2.DLLog;
import com.obdera.dlupdate.DrawableRes2;
import com.obdera.zhongjiaxie.R;
import app.res2.ResourceIds;

import java.util.Hashtable;

public class DownloadNotifier {

    private static final String LOG_TAG = "d";

    private static final CharSequence CHANNEL_NAME = "下载";

    /** 自己的引用 */
    private static DownloadNotifier instance;

    /**
     * Every constructor call overwrites this, so the initial value never reaches an instance.
     */
    private int iconResId = DrawableRes2.ic_launcher;

    /**
     * Holds the latest id given to cancelNotification or updateProgress; the shown code only
     * compares and writes it.
     */
    private int notificationId = 200;

    /** 上下文对象，由构造方法提供 */
    private Context context;
    /** 通知栏对象 */
    private NotificationManager notificationManager = null;

    /**
     * Cached so buildNotification registers the channel once for each instance.
     */
    private NotificationChannel channel;

    /** 通知跳转的Activity，由构造方法提供 */
    private Class<?>  targetActivity = null;

    /** 标题 */
    private String title;

    /** 所有下载通知栏的缓存 */
    private Hashtable<Integer, Notification>	notifications;

    /**
     * 构造方法
     */
    public DownloadNotifier(Context context, Class<?> targetActivity, String title, int iconResId) {
        super();

        this.context = context;
        this.targetActivity = targetActivity;
        this.title = title;
        this.iconResId = iconResId;

        // Starts empty; entries are added only by ensureNotification and removed by
        // cancelNotification or cancelAll.
        this.notifications = new Hashtable<>();

        //获取系统的通知管理器
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建通知的自定义视图
     * @param context
     * @return
     */
    private RemoteViews createRemoteViews(Context context) {
        // A fresh view set is made for every notification, starting at 0 of 100 with "0%", so
        // progress values are meant as percentages.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notifi_layout);
        /* 指定个性化视图中的图标 */
        remoteViews.setImageViewResource(ResourceIds.notify_imageView, iconResId);
        /* 指定个性化视图中的进度条 */
        remoteViews.setProgressBar(ResourceIds.notify_progressBar, 100, 0, false);
        /* 指定个性化视图中的显示百分比的TextView */
        remoteViews.setTextViewText(ResourceIds.notify_textView, "0%");

        return remoteViews;
    }

    /**
     * 创建下载通知
     * @param intent
     */
    private Notification buildNotification(Intent intent) {
        Notification notification = null;
        // Channels exist only from Android O; on older versions the builder's channel id has no
        // effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(channel == null){
                channel = new NotificationChannel("app_update_id", CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.enableLights(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        try{
            // setOngoing keeps the user from swiping the notification away, and
            // setAutoCancel(false) keeps a tap from removing it. If building throws, null is
            // returned and every caller checks for it.
            notification = new NotificationCompat.Builder(context, "app_update_id")
                    .setSmallIcon(iconResId)
                    .setContentIntent(createContentIntent(context, intent))
                    .setContent(createRemoteViews(context))
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setDefaults(8)
                    .build();
            // Sound is cleared on the built object so that reposting on each progress update stays
            // silent.
            notification.sound = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return notification;
    }

    /**
     * 创建通知点击时的动作Intent
     * @param context
     * @param intent
     * @return
     */
    private PendingIntent createContentIntent(Context context, Intent intent) {
        PendingIntent pendingIntent = null;

        // The caller's intent is used first, then a launcher intent for targetActivity, then an
        // empty intent. All three use request code 0 and FLAG_IMMUTABLE, which newer Android
        // versions require when a PendingIntent is created.
        if(intent != null){
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            DLLog.verbose(LOG_TAG, "initNotify intent: " + intent.toString());
        }else if(targetActivity != null){
            //点击通知使跳转的activity
            Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
            notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notifyIntent.setClass(context, targetActivity);
            // Uses the action, category and flags that a launcher uses, so a tap starts or resumes
            // the app's task as a tap from the home screen would.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
            DLLog.verbose(LOG_TAG, "initNotify SplashActivity: " + targetActivity.getName());
        }else{
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            DLLog.verbose(LOG_TAG, "initNotify empty intent: ");
        }

        return pendingIntent;
    }

    /**
     * Once the instance exists, the arguments of later calls are ignored.
     */
    public static DownloadNotifier getInstance(Context context, Class<?> targetActivity, String title,  int iconResId) {
        if(instance == null){
            instance = new DownloadNotifier(context, targetActivity, title, iconResId);
        }

        return instance;
    }

    /**
     * A null notification is skipped, and an exception from notify is printed rather than thrown.
     */
    private void postNotification(int id, Notification notification) {
        if(notification != null){
            try{
                notificationManager.notify(id, notification);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void cancelAll() {
        notificationManager.cancelAll();
        // Clearing the cache along with the shown notifications makes the next update build fresh
        // views.
        this.notifications.clear();
    }

    /**
     * 取消通知显示
     * @param id
     */
    public void cancelNotification(int id) {
        if(this.notificationId != id) {
            this.notificationId = id;
        }
        notificationManager.cancel(id);
        // Removing the cache entry means a later updateProgress for the same id builds a new
        // notification that starts at 0%.
        this.notifications.remove(id);
    }

    /**
     * The intent takes effect only when the id is first built; later calls for a cached id ignore
     * theirs. If building fails, nothing is cached.
     */
    public void ensureNotification(int id, Intent intent){
        if(this.notifications.containsKey(id)){
            return;
        }

        Notification notification = buildNotification(intent);
        if(notification != null) {
            this.notifications.put(id, notification);
        }
    }

    /**
     * Returns a plain notification with no custom views. It is not cached, and it registers the
     * channel on every call instead of using the cached field.
     */
    public Notification createEmptyNotification() {
        Notification notification = null;
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel channel = new NotificationChannel("app_update_id", CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.enableLights(false);
                notificationManager.createNotificationChannel(channel);
            }
            notification = new NotificationCompat.Builder(context, "app_update_id")
                    .build();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return notification;
    }

    public Notification getNotification(int id) {
        Notification notification = this.notifications.get(id);
        if(notification == null){
            // Builds with a null intent, so a tap on it goes to targetActivity or to an empty
            // intent.
            ensureNotification(id, null);
            notification = this.notifications.get(id);
        }

        return notification;
    }

    /**
     * 更新通知。指在更新通知上的进度
     * @param progress
     *
     */
    public void updateProgress( int progress, String desc, int notificationId) {
        try{
            if(this.notificationId != notificationId) {
                this.notificationId = notificationId;
            }

            if(getNotification(notificationId) == null){
                ensureNotification(notificationId, null);
            }
            // For example, a progress of 42 draws the bar at 42 of 100 and the text "42%".
            Notification notification = getNotification(notificationId);
            // Still null when building failed; the update is then dropped silently.
            if(notification == null){
                return;
            }

            /* 更新进度 */
            notification.contentView.setProgressBar(ResourceIds.notify_progressBar, 100, progress, false);
            /* 更新文本 */
            notification.contentView.setTextViewText(ResourceIds.notify_textView, progress + "%");
            notification.contentView.setTextViewText(ResourceIds.msg_textView, desc);

            // Posting under the same id replaces the shown notification in place instead of adding
            // another.
            postNotification(notificationId, notification);
        } catch (Exception e) {
            // Any failure is logged at info level and swallowed, so progress updates never throw
            // to the caller.
            DLLog.info(LOG_TAG, e.toString());
        }
    }
}
