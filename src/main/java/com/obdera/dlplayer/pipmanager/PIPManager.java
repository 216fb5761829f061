/*
 * Drives Android picture-in-picture for one activity and one PipPlayer, held in a process-wide
 * singleton. init stores both and must run before enterPip. enterPip sizes the window from the
 * video, builds the previous/play-pause/next buttons, registers the receiver for their broadcasts
 * and switches the activity into PiP. Button presses arrive as "media_control" broadcasts and are
 * applied to the player or to the shared controller; the buttons are then rebuilt so the middle
 * one matches the play state. The lifecycle callbacks run only once the instance is added as an
 * observer to the activity's lifecycle, and reset and onDestroy undo the setup.
 */
package com.obdera.dlplayer.pipmanager;

import app.core.resources.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.PlayerControllerHolder;
import com.obdera.dlplayer.util.PlayerUtil;


import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.O)
public class PIPManager implements LifecycleObserver {
    /**
     * The singleton keeps a strong reference to an Activity, so that reference is only dropped by
     * onDestroy when keepRefs is false.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PIPManager instance = null;

    private PIPManager() {}

    private Activity activity;
    private PipPlayer player;
    /**
     * True from enterPip until reset; isPipActive and onResume read it.
     */
    private boolean pipEntered;
    private boolean wasStopped;
    private boolean paused;
    /**
     * When true, onDestroy keeps activity and player; onPause sets it back to false.
     */
    private boolean keepRefs;
    /**
     * Created lazily by enterPip and nulled by reset, so each PiP session starts without the
     * previous video's aspect ratio. updatePipActions needs it non-null.
     */
    private PictureInPictureParams.Builder paramsBuilder;
    /**
     * Created by init and refilled on every updatePipActions call.
     */
    private ArrayList<RemoteAction> actions;
    /**
     * Non-null exactly while registered with activity; the null check in registerMediaReceiver
     * prevents a second registration.
     */
    private BroadcastReceiver mediaReceiver;

    /**
     * Rebuilds the three PiP buttons in the order previous, play-or-pause, next, and pushes them
     * to the PiP window. It relies on init having created actions and on paramsBuilder being set,
     * which is why callers outside enterPip check paramsBuilder first.
     */
    private void updatePipActions() {
        if (activity == null) {
            return;
        }

        if (actions != null && actions.size() > 0) {
            actions.clear();
        }

        // 添加一个 icon 点击事件处理业务
        Icon iconPre = Icon.createWithResource(activity, R.drawable.dlplayer_iv_pip_pre);
        // Each button gets its own request code so the PendingIntents stay distinct; PendingIntent
        // matching ignores extras, so control_type alone would not separate them.
        PendingIntent pendingPre = PendingIntent.getBroadcast(activity, 8,
                new Intent("media_control")
                        .putExtra("control_type", 3), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(iconPre, "", "", pendingPre));

        // Play and pause share request code 5, so only one of them exists at a time and
        // FLAG_UPDATE_CURRENT swaps its control_type between 4 and 1. A null player shows the play
        // button.
        if (player != null && player.isPlaying()) {
            Icon iconPause = Icon.createWithResource(activity, R.drawable.dlplayer_iv_pip_pause);
            PendingIntent pendingPause = PendingIntent.getBroadcast(activity, 5,
                    new Intent("media_control")
                            .putExtra("control_type", 4), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(iconPause, "", "", pendingPause));
        }else {
            Icon iconPlay = Icon.createWithResource(activity, R.drawable.dlplayer_iv_pip_play);
            PendingIntent pendingPlay = PendingIntent.getBroadcast(activity, 5,
                    new Intent("media_control")
                            .putExtra("control_type", 1), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(iconPlay, "", "", pendingPlay));
        }

        Icon iconNext = Icon.createWithResource(activity, R.drawable.dlplayer_iv_pip_next);
        PendingIntent pendingNext = PendingIntent.getBroadcast(activity, 7,
                new Intent("media_control")
                        .putExtra("control_type", 2), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(iconNext, "", "", pendingNext));

        // 更新画中画的Action
        paramsBuilder.setActions(actions);
        // Updates the live PiP window's buttons without re-entering PiP.
        activity.setPictureInPictureParams(paramsBuilder.build());
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static PIPManager getInstance() {
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    /**
     * reset runs first so the receiver is unregistered while activity is still set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        reset();
        if (!keepRefs) {
            // prevent memory leak
            if (activity != null) {
                activity = null;
            }
            if (player != null) {
                player = null;
            }
        }
    }

    /**
     * Entering PiP pauses the activity. With PiP active, a stopped player is restarted and a type
     * 5 broadcast makes the receiver redraw the buttons to show pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        paused = true;
        keepRefs = false;
        if (!isPipActive()) {
            return;
        }
        if (player != null && !player.isPlaying()) {
            player.play();
            sendControlBroadcast();
        }
    }

    /**
     * Clears the stop and pause flags. Unless the activity is still in PiP mode, the player is
     * told it left PiP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        wasStopped = false;
        paused = false;
        if (!pipEntered || activity == null || !activity.isInPictureInPictureMode()) {
            if (player != null) {
                player.setInPip(false);
            }
        }
    }

    /**
     * Pauses playback whenever the activity stops; wasStopped records it and onResume clears it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        if (player != null) {
            player.pause();
        }
        wasStopped = true;
    }

    /**
     * Does nothing unless init has supplied both activity and player.
     */
    public void enterPip() {
        if (activity != null && player != null) {
            if (paramsBuilder == null) {
                paramsBuilder = new PictureInPictureParams.Builder();
            }
            int videoWidth = player.getWidth();
            int videoHeight = player.getHeight();
            // Zero or negative sizes skip the ratio and keep the builder's current one.
            if (videoWidth > 0 && videoHeight > 0) {
                double aspectRatio = PlayerUtil.divideToFloat(2, videoWidth, videoHeight);
                // Only ratios strictly between 0.42 and 2.39 are applied, near the platform's PiP
                // limit of 1:2.39 to 2.39:1, outside which enterPictureInPictureMode rejects the
                // params. Example: 1920x1080 gives about 1.78 and sets Rational(1920, 1080);
                // 600x2000 gives 0.3 and is skipped.
                if (aspectRatio > 0.42 && aspectRatio < 2.39) {
                    Rational ratio = new Rational(videoWidth, videoHeight);
                    paramsBuilder.setAspectRatio(ratio);
                }
            }
            // Set before the mode switch so that the onPause triggered by entering PiP sees
            // isPipActive as true and keeps playback going.
            pipEntered = true;
            registerMediaReceiver();
            updatePipActions();
            player.prepareForPip();
            player.setInPip(true);
            activity.enterPictureInPictureMode(paramsBuilder.build());
        }
    }

    /**
     * The PiP buttons broadcast "media_control" with their control_type: 1 play, 4 pause, 2 next,
     * 3 previous, 5 refresh. Registered while in PiP; reset unregisters it.
     */
    private void registerMediaReceiver() {
        if (mediaReceiver != null) {
            return;
        }
        mediaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Looked up on each broadcast, so next and previous go to whichever controller is
                // current then; play and pause use the stored player.
                BasePlayerController controller = PlayerControllerHolder.getInstance().getPlayerController();
                // A missing extra reads as 0. It and type 5 match no case and only refresh the
                // buttons below.
                switch (intent.getIntExtra("control_type", 0)) {
                    case 1:
                        player.play();
                        break;
                    case 4:
                        player.pause();
                        break;
                    case 2:
                        if (controller != null) {
                            controller.playNext();
                        }
                        break;
                    case 3:
                        if (controller != null) {
                            controller.playPrevious();
                        }
                        break;
                }
                // reset nulls paramsBuilder, so a broadcast handled after it does not rebuild the
                // buttons.
                if (paramsBuilder != null) {
                    updatePipActions();
                }
            }
        };
        // From Android 13 the export flag is required. NOT_EXPORTED accepts only broadcasts from
        // this app, which includes the buttons' PendingIntents sent under its identity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mediaReceiver, new IntentFilter("media_control"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mediaReceiver, new IntentFilter("media_control"));
        }
    }

    /**
     * AppOps result 0 is MODE_ALLOWED, so the user's per-app PiP switch must be on; a null context
     * gives false.
     */
    public boolean isPipPermitted(Context context) {
        return context != null && context.getApplicationContext() != null
                && ((AppOpsManager) context.getApplicationContext().getSystemService(
                Context.APP_OPS_SERVICE))
                .checkOpNoThrow("android:picture_in_picture", context.getApplicationInfo().uid,
                                context.getApplicationContext().getPackageName()) == 0;
    }

    /**
     * reset unregisters a receiver from the previous activity before its reference is replaced;
     * the new list is what updatePipActions fills.
     */
    public void init(@NonNull PipPlayer player, @NonNull Activity activity) {
        reset();
        this.player = player;
        this.activity = activity;
        actions = new ArrayList<>();
    }

    /**
     * Reflects only the enterPip call, not whether the window is still in PiP mode; reset turns it
     * false.
     */
    public boolean isPipActive() {
        return hasPipFeature() && pipEntered;
    }

    public boolean hasPipFeature() {
        if (activity == null) {
            return false;
        }
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * Keeps activity and player so the same pair can enter PiP again; only onDestroy drops them.
     */
    public void reset() {
        if (activity != null && mediaReceiver != null) {
            activity.unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
        if (paramsBuilder != null) {
            paramsBuilder = null;
        }
        pipEntered = false;
        paused = false;
        wasStopped = false;
    }

    /**
     * A finished item refreshes the PiP buttons, so the middle one shows play again.
     */
    public void onPlayComplete() {
        if (isPipActive() && paramsBuilder != null) {
            updatePipActions();
        }
    }

    /**
     * Type 5 reaches the receiver only while it is registered, between enterPip and reset, and
     * only rebuilds the buttons.
     */
    public void sendControlBroadcast() {
        if (activity != null) {
            activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 5));
        }
    }

    /**
     * Same delivery rule as above; type 4 pauses the player and then shows the play button.
     */
    public void sendPauseBroadcast() {
        if (activity != null) {
            activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 4));
        }
    }
}
