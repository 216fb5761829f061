/*
 * Broadcast receiver that forwards notification button presses to BaseAudioService: for the
 * DL_AUDIO_ACTION_STATUS_BAR action, a CMD_START_PAUSE, CMD_NEXT or CMD_PRE operation extra is
 * passed on unchanged through sendCommand, and any other operation is ignored.
 */
package com.obdera.dlplayer.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import player.log.PlayerLog;

public class NotificationStatusBarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and empty actions return before the ordered-broadcast check, so they are
        // not aborted.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            PlayerLog.info("NotificationStatusBarReceiver", "onReceive intent is null,return!");
            return;
        }
        //过滤不同的Action
        String intentAction = intent.getAction();
        PlayerLog.debug("NotificationStatusBarReceiver", "onReceive intentAction: " + intentAction);
        if ("DL_AUDIO_ACTION_STATUS_BAR".equals(intentAction)) {
            String operation = intent.getStringExtra("NOTIFICATION_STATUS_EXTRA_KEY");
            //接收传递过来的参数
            if (TextUtils.equals(operation, "CMD_START_PAUSE")) {
                BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
            } else if (TextUtils.equals(operation, "CMD_NEXT")) {
                //下一首
                BaseAudioService.sendCommand(context, "CMD_NEXT");
            } else if (TextUtils.equals(operation, "CMD_PRE")) {
                //上一首
                BaseAudioService.sendCommand(context, "CMD_PRE");
            }
        }
        //如果想取消其它receiver继续接收该广播,需要调用abortBroadcast()
        if (isOrderedBroadcast()) {
            // Every ordered broadcast with a non-empty action is aborted here, whether or not its
            // action matched.
            abortBroadcast();
        }
    }
}
