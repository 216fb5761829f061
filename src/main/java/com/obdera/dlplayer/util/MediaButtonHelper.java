/*
 * Turns media-button intents into play/pause, next and previous commands. Only key-up events
 * count. Presses with scan code 226 or 164 are counted and resolved after a 600 ms window, and
 * other presses are mapped by key code at once. Each command goes to the current controller when
 * it is a BaseVideoPlayerViewController, otherwise to BaseAudioService as a command string. The
 * press counter is static, so all calls share one window.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BaseVideoPlayerViewController;
import com.obdera.dlplayer.base.PlayerControllerHolder;
import com.obdera.dlplayer.base.audio.BaseAudioService;

import player.log.PlayerLog;

public class MediaButtonHelper {
    /**
     * Each counted press schedules its own runnable, and the first one to run reads the count and
     * sets it to 0. Example: presses at 0 and 200 ms give count 2, so the runnable at 600 ms sends
     * next and zeroes the count, and the one at 800 ms matches nothing. Four or more presses in
     * one window also match nothing.
     */
    private static int clickCount = 0;

    public static void handleMediaIntent(final Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            PlayerLog.info("MediaButtonUtil", "onReceive intent is null,return!");
            return;
        }
        String intentAction = intent.getAction();
        PlayerLog.info("MediaButtonUtil", "intentAction :" + intentAction);
        BasePlayerController playerController;
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                PlayerLog.info("MediaButtonUtil", "onReceive keyEvent is null,return!");
                return;
            }
            // Down and up both arrive for one press; keeping only ACTION_UP counts it once.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return;
            }
            PlayerLog.debug("MediaButtonUtil", "onReceive keyEvent.getScanCode(): " + event.getScanCode());
            // 按键多次点击：单击播放/暂停，双击下一个，三击上一个
            if (event.getScanCode() == 226 || event.getScanCode() == 164) {
                clickCount++;
                PlayerLog.debug("MediaButtonUtil", "handleEvent clickCount: " + clickCount);
                // The no-argument Handler binds to the calling thread's Looper, so this method
                // must run on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            PlayerLog.debug("MediaButtonUtil", "handleEvent TOUCH_C");
                            // 单击事件：切换播放状态(播放/暂停)
                            final BasePlayerController playerController = PlayerControllerHolder.getInstance().getPlayerController();
                            // The controller is read when the window closes, not at the first
                            // press.
                            if (playerController instanceof BaseVideoPlayerViewController) {
                                playerController.clickPlay();
                            } else {
                                BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
                            }
                        } else if (clickCount == 2) {
                            PlayerLog.debug("MediaButtonUtil", "handleEvent TOUCH_DOUBLE_C");
                            // 双击事件：播放下一个
                            final BasePlayerController playerController = PlayerControllerHolder.getInstance().getPlayerController();
                            if (playerController instanceof BaseVideoPlayerViewController) {
                                playerController.playNext();
                            } else {
                                BaseAudioService.sendCommand(context, "CMD_NEXT");
                            }

                        } else if (clickCount == 3) {
                            PlayerLog.debug("MediaButtonUtil", "handleEvent TOUCH_THREE_C");
                            // 三击事件：播放上一个
                            final BasePlayerController playerController = PlayerControllerHolder.getInstance().getPlayerController();
                            if (playerController instanceof BaseVideoPlayerViewController) {
                                playerController.playPrevious();
                            } else {
                                BaseAudioService.sendCommand(context, "CMD_PRE");
                            }
                        }
                        clickCount = 0;
                    }
                }, 600);
            } else {
                int keyCode = event.getKeyCode();
                PlayerLog.debug("MediaButtonUtil", "onReceive keyCode: " + keyCode);
                // PLAY, PAUSE, HEADSETHOOK and PLAY_PAUSE all take the same toggle path, and none
                // of them forces a particular state. The video path returns and the audio path
                // breaks, so each key reaches exactly one target.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        playerController = PlayerControllerHolder.getInstance().getPlayerController();
                        PlayerLog.debug("MediaButtonUtil", "KeyEvent KEYCODE_MEDIA_PLAY_PAUSE");
                        // 视频播放器响应控制播放器
                        if (playerController instanceof BaseVideoPlayerViewController) {
                            playerController.clickPlay();
                            return;
                        }
                        BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        // 播放下一个
                        PlayerLog.debug("MediaButtonUtil", "KeyEvent KEYCODE_MEDIA_NEXT");
                        playerController = PlayerControllerHolder.getInstance().getPlayerController();
                        // 视频播放器响应控制播放器
                        if (playerController instanceof BaseVideoPlayerViewController) {
                            playerController.playNext();
                            return;
                        }
                        BaseAudioService.sendCommand(context, "CMD_NEXT");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        // 播放上一个
                        PlayerLog.debug("MediaButtonUtil", "KeyEvent KEYCODE_MEDIA_PREVIOUS");
                        playerController = PlayerControllerHolder.getInstance().getPlayerController();
                        // 视频播放器响应控制播放器
                        if (playerController instanceof BaseVideoPlayerViewController) {
                            playerController.playPrevious();
                            return;
                        }
                        BaseAudioService.sendCommand(context, "CMD_PRE");
                        break;
                    // Other keys, including stop, are ignored.
                    default:
                        break;
                }
            }
        }
    }
}
