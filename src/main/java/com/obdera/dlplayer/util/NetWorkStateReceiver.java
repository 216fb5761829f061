/*
 * Reacts to connectivity broadcasts when the device is on mobile data without wifi.
 * handleNetworkState then chooses between the audio path, driven through the AudioManager2
 * singleton, and the video controller passed to the constructor. With no controller and a player
 * type other than the video type or 3, audio is resumed or advanced when wifi or mobile playback
 * is allowed; otherwise it is stopped while the user is prompted. With a controller that asks to
 * intercept, that controller is stopped.
 */
package com.obdera.dlplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.dialog.AudioNetDialog;

import base.core.common.http.AppContext;
import app.resources4.PlayerSettings;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private BasePlayerController playerController = null;
    /**
     * Taken once per receiver, from the application context.
     */
    private AudioNetDialog netDialog = AudioNetDialog.getInstance(AppContext.getContext());

    public NetWorkStateReceiver(BasePlayerController playerController) {
        super();
        this.playerController = playerController;
    }

    /**
     * The type starts at -1, and the AudioManager2 value wins over the controller's when both
     * exist.
     */
    public void handleNetworkState() {
        int type = -1;
        if (playerController != null) {
            type = playerController.getBasePlayerType();
        }
        if (AudioManager2.getInstance() != null) {
            type = AudioManager2.getInstance().getBasePlayerType();
        }
        // Example: with no controller, an audio type that is neither the video type nor 3 enters
        // the audio branch. A type equal to the video type skips both branches, since the else-if
        // also needs a controller.
        if (playerController == null &&
                (type != PlayerSettings.getInstance().getVideoPlayerType() && type != 3)) {
            if (PlayerUtil.isWifiConnected(AppContext.getContext())
                    || PlayerSettings.getInstance().isAllowNotWifi()) {
                // wifi 连接上了，允许移动网络下播放，如果dialog在显示中，关掉它
                if (netDialog != null) {
                    netDialog.dismiss();
                }
                if (AudioManager2.getInstance().playerView != null) {
                    AudioManager2.getInstance().playerView.dismissDialog();
                }
                if (AudioManager2.getInstance().getPlayStatus() == 0) {
                    AudioManager2.getInstance().resumeSpeed();
                } else {
                    AudioManager2.getInstance().playNext();
                }

            } else {
                // A type of 0 shows no prompt at all, but playback is still stopped below.
                // Otherwise the dialog is used only when no player view exists, and the view
                // handles the prompt when it does.
                if (AudioManager2.getInstance().playerView == null
                        && type != 0 && netDialog != null) {
                    netDialog.show();
                } else if (AudioManager2.getInstance().playerView != null
                        && type != 0) {
                    AudioManager2.getInstance().playerView.shouldInterceptFirstPlay();
                }

                AudioManager2.getInstance().stop();
            }
        } else if (playerController != null && playerController.shouldInterceptPlay()) {
            playerController.stop();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before Lollipop, per-type NetworkInfo is compared: the state is handled only when both
        // infos exist, wifi is down and mobile is up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = null;
            if (manager != null) {
                gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            }
            NetworkInfo wifi = null;
            if (manager != null) {
                wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            if (wifi != null && gprs != null) {
                if (!wifi.isConnected() && gprs.isConnected()) {
                    handleNetworkState();
                }
            }
        } else {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // The empty default means a missing ConnectivityManager yields no iterations, so
            // connMgr is never dereferenced in the loop.
            Network[] networks = new Network[0];
            if (connMgr != null) {
                networks = connMgr.getAllNetworks();
            }
            if (networks == null) {
                return;
            }
            // 通过循环将网络信息逐个取出来
            for (Network network : networks) {
                // 获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo info = connMgr.getNetworkInfo(network);
                // Networks are checked in array order. A connected wifi network ends the scan, and
                // each connected mobile network seen before that calls handleNetworkState, so two
                // such networks call it twice.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                        && info.isConnected()) {
                    return;
                }
                if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                        && info.isConnected()) {
                    handleNetworkState();
                }
            }
        }
    }
}
