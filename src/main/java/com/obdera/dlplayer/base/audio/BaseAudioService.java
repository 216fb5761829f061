/*
 * Android service that owns one BaseAudioPlayerViewController for audio playback and holds a Wi-Fi
 * lock from onCreate to onDestroy. Other components drive it with start intents: the static
 * helpers turn the jump-service action, or DEFAULT_ACTION, into an explicit intent, and
 * onStartCommand reads a play list and a cmd_audio_service string and calls the controller.
 * playList hands the list and chosen item to the controller and, on Android 8.0 and later, moves
 * the service to the foreground with a notification. Binding returns a single AudioServiceStub.
 */
package com.obdera.dlplayer.base.audio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.WifiLockManager;

import player.log.PlayerLog;
import app.resources4.PlayerSettings;

import java.util.ArrayList;
import java.util.List;

public class BaseAudioService extends Service {

    /**
     * Used by both static helpers whenever AudioManager2.getJumpService is empty.
     */
    public static String DEFAULT_ACTION = "cdel.audio_service";
    /** A start intent's list (ArrayList of PlayerItem) and index, handed to playList. */
    public static final String EXTRA_PLAY_LIST = "audio_play_list";
    public static final String EXTRA_PLAY_INDEX = "audio_play_index";
    /**
     * One binder made at construction and returned for every bind.
     */
    private final AudioServiceStub binder = new AudioServiceStub<>(this);
    /**
     * Created in onCreate and nulled in onDestroy; isPlayerNull guards its use in playList and
     * onStartCommand.
     */
    protected BaseAudioPlayerViewController playerController;
    private WifiLockManager helper;

    /**
     * 检查AudioService是否正常
     */
    protected boolean isPlayerNull() {
        return playerController == null;
    }

    public static void stopAudioService(Context context) {
        try {
            String action = TextUtils.isEmpty(AudioManager2.getJumpService()) ? DEFAULT_ACTION : AudioManager2.getJumpService();
            // The implicit action is resolved to an explicit component; if no service matches,
            // nothing is stopped.
            Intent intent = ServiceIntentResolver.resolveIntent(context, new Intent(action));
            if (intent == null) {
                PlayerLog.info("BaseAudioService", "closeService is fail because intent==null");
                return;
            }
            context.stopService(intent);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers see no error.
            PlayerLog.info("BaseAudioService", "closeService is fail because  " + e.toString());
        }
    }

    /**
     * 发送Intent进行控制
     */
    public static void sendCommand(Context context, String cmd) {
        try {
            String action = TextUtils.isEmpty(AudioManager2.getJumpService()) ? DEFAULT_ACTION : AudioManager2.getJumpService();
            Intent intent = ServiceIntentResolver.resolveIntent(context, new Intent(action));
            if (intent == null) {
                PlayerLog.info("BaseAudioService", "startCommand is fail because intent==null");
                return;
            }
            // The command travels in this extra and is read by onStartCommand; startService also
            // creates the service if it is not running.
            intent.putExtra("cmd_audio_service", cmd);
            context.startService(intent);
        } catch (Exception e) {
            PlayerLog.info("BaseAudioService", "startCommand is fail because  " + e.toString());
        }
    }

    /**
     * 播放一列
     */
    public void playList(List<PlayerItem> allList, int index) {
        // Example: a list of 3 with index 3 returns without touching the player, as do index -1
        // and an empty list.
        if (isPlayerNull() || allList == null || index < 0 || index >= allList.size()) {
            return;
        }
        playerController.setPlayerItemList(allList);
        playerController.onSeeking(true);
        // onSeeking(true) runs first; the player type is 1 when PlayerSettings reports audio type,
        // otherwise the configured audio player type.
        playerController.createPlayer(allList.get(index), !PlayerSettings.getInstance().isAudioType() ? PlayerSettings.getInstance().getAudioPlayerType() : 1);
        // Below Android 8.0 the service is not made foreground here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(700480, NotificationHelper.getInstance().buildNotification(this,playerController.getPlayerItem(), false));
        }
    }

    /*********************************以下为服务生命周期****************************/
    @Override
    public IBinder onBind(Intent intent) {
        PlayerLog.debug("BaseAudioService", "onBind");
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        PlayerLog.debug("BaseAudioService", "onCreate");
        //创建管理类
        playerController = new BaseAudioPlayerViewController(this);
        playerController.setService(this);
        helper = new WifiLockManager(this);
        helper.acquireLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerLog.debug("BaseAudioService", "onDestroy");
        // The notification is cancelled before the controller is released, and the Wi-Fi lock is
        // released last.
        NotificationHelper.getInstance().cancelNotification();
        stopSelf();
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }
        if (helper != null) {
            helper.releaseLock();
            helper = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayerLog.debug("BaseAudioService", "onStartCommand");
        // An intent without an action is ignored entirely, even if it carries a list or a command.
        if (!isPlayerNull() && intent != null && intent.getAction() != null) {
            String cmd = intent.getStringExtra("cmd_audio_service");
            // The list is applied before the command, so one intent can both load a list and send
            // a command; the index defaults to 0.
            if (intent.hasExtra(EXTRA_PLAY_LIST)) {
                ArrayList<PlayerItem> list = intent.getParcelableArrayListExtra(EXTRA_PLAY_LIST);
                playList(list, intent.getIntExtra(EXTRA_PLAY_INDEX, 0));
            }
            // A missing command maps to the empty string and falls to default, doing nothing.
            switch (cmd == null ? "" : cmd) {
                case "CMD_NEXT":
                    playerController.playNext();
                    break;
                case "CMD_PRE":
                    playerController.playPrevious();
                    break;
                case "CMD_START_PAUSE":
                    playerController.clickPlay();
                    break;
                default:
                    break;
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        PlayerLog.verbose("BaseAudioService", "onTaskRemoved: ");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        PlayerLog.debug("BaseAudioService", "unbindService");
    }

}
