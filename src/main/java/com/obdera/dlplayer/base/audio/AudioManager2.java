/*
 * Holds the app-side handle to the audio playback service. bindService picks an action from
 * manifest meta-data and binds; onServiceConnected stores the binder in the static remoteService
 * and registers callback, so service events reach playerView. Every control or query wrapper first
 * checks remoteService, so before connection, after disconnection or after stopService it does
 * nothing and returns a fixed default (0, null, 1 or true). A RemoteException is printed and
 * swallowed, and the wrapper falls through to the same default. getJumpPath also supplies the
 * activity action that NotificationHelper opens from the notification body.
 */
package com.obdera.dlplayer.base.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.resources4.AudioCallback;
import app.resources4.AudioPlayerInterface;
import com.obdera.dlplayer.domain.PlayerItem;
import base.core.common.http.AppContext;
import player.log.PlayerLog;

/**
 * Client-side wrapper over the binder in remoteService. Remote method names do not match these
 * wrappers. AudioServiceStub routes each call to the controller method that does what the view
 * asks of the wrapper: playPrevious (the view going to the background) calls remote playNext,
 * which the stub sends to the controller's showFloatView; playNext (the play/pause button) reaches
 * clickPlay; isPlaying ("is first", for the previous button) reaches isPreviousEnabled. Renaming
 * either side means updating the pair.
 */
public class AudioManager2<T extends BaseAudioService> {
    public AudioPlayerListener listener;
    public AudioPlayerView playerView;
    public static AudioPlayerInterface remoteService = null;

    private Context boundContext;

    /** The service's callbacks, mirrored on playerView. */
    private final AudioCallback callback = new AudioCallback.AudioCallbackStub() {
        @Override public IBinder asBinder() { return this; }
        @Override public void onStart() { }
        // With no view attached the speed ratio is 1; every method here checks playerView, so
        // events arriving without a view are dropped.
        @Override public float getSpeedRatio() { return playerView != null ? playerView.getAudioSpeed() : 1; }
        @Override public void onPositionChanged(long position) { if (playerView != null) playerView.onTimerTick(position); }
        @Override public void onCompleted() { }
        @Override public void onMessage(String s) { if (playerView != null) playerView.setTitle(s); }
        // Answers the service's completion query with the view's first-play interception flag,
        // false when no view is attached.
        @Override public boolean isCompleted() { return playerView != null && playerView.shouldInterceptFirstPlay(); }
        @Override public void onSpeedChanged(float speed) { }
        @Override public void onBufferingChanged(boolean isBuffering) { if (playerView != null) playerView.onSeeking(isBuffering); }
        @Override public void onError(int state, int screenMode) { if (playerView != null) playerView.setPlayState(state, screenMode); }
    };

    /**
     * Instance field, but the manager is a singleton, so there is one connection; bindService and
     * stopService must pass this same object.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives the local object when the service runs in this process and a proxy
            // otherwise.
            remoteService = AudioPlayerInterface.AudioPlayerStub.asInterface(service);
            try {
                if (remoteService != null) {
                    // The stub's registerCallback drops the callback when the service has no
                    // controller yet, and this is the only call that registers it.
                    remoteService.registerCallback(callback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the connection to the service is lost, not on unbind; wrappers return
            // defaults until a new onServiceConnected.
            remoteService = null;
        }
    };

    /**
     * Binds the service that getJumpService names (DEFAULT_ACTION without one); the wrappers reach
     * it once it is connected.
     */
    public boolean bindService(Context context) {
        try {
            // An empty or missing audio_jump_service falls back to DEFAULT_ACTION; a
            // NameNotFoundException from the lookup lands in the catch and yields false.
            String action = TextUtils.isEmpty(getJumpService()) ? BaseAudioService.DEFAULT_ACTION : getJumpService();
            Intent intent = ServiceIntentResolver.resolveIntent(context, new Intent(action));
            // A null resolved intent yields false without binding; BIND_AUTO_CREATE starts the
            // service if it is not running.
            boolean bound = intent != null && context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                // Recorded only on success, so stopService unbinds only after a bind that worked,
                // and through the context the connection belongs to.
                boundContext = context;
            }
            return bound;
        } catch (Exception e) {
            PlayerLog.info("DLAudioManager", "bindService is fail because " + e.toString());
            return false;
        }
    }

    public void setTempPosition(int i){
        try {
            if(remoteService != null){
                remoteService.setCurrentIndex(i);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's startTimer(i, j) through remote seekToItem; returns i unchanged
     * whether or not the call was made.
     */
    public  int seekTo(int i, long j) {
        try {
            if(remoteService != null){
                remoteService.seekToItem(i,j);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return i;
    }

    public  void stop() {
        try {
            if(remoteService != null){
                remoteService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads audio_jump_path from the app's own manifest meta-data. It returns null when the
     * application declares no meta-data (ApplicationInfo.metaData is then null) or lacks the key.
     */
    public static String getJumpPath() throws PackageManager.NameNotFoundException {
        // NameNotFoundException is passed to callers; NotificationHelper's buildNotification
        // catches it and returns null.
        ApplicationInfo appInfo = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData != null ? appInfo.metaData.getString("audio_jump_path") : null;
    }

    /**
     * Same lookup with key audio_jump_service; bindService uses it to choose the bind action.
     */
    public static String getJumpService() throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData != null ? appInfo.metaData.getString("audio_jump_service") : null;
    }

    public void stopService(Context context) {
        // With a null context nothing changes: the binding and remoteService stay in place.
        if (context == null) {
            PlayerLog.info("DLAudioManager", "stopAudioService context is null, return!");
            return;
        }
        if (boundContext != null) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not
                // registered with that context; it is logged and the state is cleared anyway.
                boundContext.unbindService(connection);
            } catch (IllegalArgumentException e) {
                PlayerLog.info("DLAudioManager", "unbindService is fail because " + e.toString());
            }
            boundContext = null;
            // Cleared here because an explicit unbind does not trigger onServiceDisconnected.
            remoteService = null;
        }
        BaseAudioService.stopAudioService(context);

    }

    public void playPrevious(){
        try {
            if(remoteService != null){
                remoteService.playNext();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playNext(){
        try {
            if(remoteService !=  null){
                remoteService.resume();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getDuration(){
        try {
            if(remoteService != null){
                return remoteService.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reaches the controller's getPlayStatus via remote getBufferedPosition; 0 when unbound,
     * without a controller, or on RemoteException.
     */
    public int getPlayStatus(){
        try {
            if(remoteService != null){
               return remoteService.getBufferedPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reaches the controller's getBasePlayerType via remote getCurrentIndex; 0 is also the unbound
     * default, so the two cases look alike.
     */
    public int getBasePlayerType(){
        try {
            if(remoteService != null){
               return remoteService.getCurrentIndex();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public PlayerItem getPlayerItem(){
        try {
            if(remoteService != null){
               return remoteService.getCurrentItem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    public int getPosition() {
        try {
            if(remoteService != null){
                return remoteService.getPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Remote getVolume returns the controller's getSpeed, or 1.0 without a controller; a 0 is
     * mapped to 1, so 0 gives 1 and 1.5 gives 1.5. A non-zero answer costs two binder calls.
     */
    public float getSpeed() {
        try {
            if(remoteService != null){
                if(remoteService.getVolume()!=0){
                    return remoteService.getVolume();
                }else {
                    return 1;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Reaches the controller's getMaxVolume(time) via remote getRepeatMode.
     */
    public int getSpeedAt(int time ) {
        try {
            if(remoteService != null){
                return remoteService.getRepeatMode(time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reaches the controller's getCurrentVolume(speedFlag) via remote getQueueFlag.
     */
    public int getTimeAt( int speedFlag) {
        try {
            if(remoteService != null){
                return remoteService.getQueueFlag(speedFlag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reaches the controller's getTempPostion via remote getBufferedPercent, the value
     * setTempPosition writes through setCurrentIndex.
     */
    public int getTempPosition() {
        try {
            if(remoteService != null){
                return remoteService.getBufferedPercent();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Defaults to true when unbound or on RemoteException, as the stub does when it has no
     * controller.
     */
    public boolean isPlaying() {
        try {
            if(remoteService != null){
                return remoteService.isLooping();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reaches the controller's isNextEnabled via remote isMuted; true is the default in both
     * layers.
     */
    public boolean isCompleted() {
        try {
            if(remoteService != null){
               return remoteService.isMuted();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reaches the controller's playNext via remote playPrevious.
     */
    public void forward() {
        try {
            if(remoteService != null){
                remoteService.playPrevious();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's playPrevious via remote togglePlay.
     */
    public void backward() {
        try {
            if(remoteService != null){
                remoteService.togglePlay();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's prepareMedia via remote resetPlayer.
     */
    public void resumeSpeed() {
        try {
            if(remoteService != null){
                remoteService.resetPlayer();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's hideFloatView via remote enableNotification.
     */
    public void playNextItem() {
        try {
            if(remoteService != null){
                remoteService.enableNotification();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's retry via remote clearPlaylist.
     */
    public void stopTiming() {
        try {
            if(remoteService != null){
                remoteService.clearPlaylist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's seekTo(timerType) via remote setPlayMode.
     */
    public void setTimer(int timerType) {
        try {
            if(remoteService != null){
                remoteService.setPlayMode(timerType);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reaches the controller's stepSpeed with both arguments; the log line is written even when
     * unbound.
     */
    public void setSpeed(float speed, boolean useSoundTouch) {
        PlayerLog.verbose("DLAudioManager", "setSpeed: speed -" + speed);
        try {
            if(remoteService != null){
                remoteService.setSpeed(speed,useSoundTouch);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's setCompleteStatus via remote setLooping.
     */
    public void setCompleteStatus(boolean looping) {
        try {
            if(remoteService != null){
                remoteService.setLooping(looping);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's changePlayerType via remote pauseAll, with the type read from
     * PlayerSettings on the service side.
     */
    public void playCurrent() {
        try {
            if(remoteService != null){
                remoteService.pauseAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the controller's setVolume(i, i2, i3) via remote setPlaybackRange.
     */
    public void setPlayMode(int i, int i2, int i3) {
        try {
            if(remoteService != null){
                remoteService.setPlaybackRange(i, i2,i3);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    /**
     * The JVM initialises this holder on the first getInstance call, so the single instance is
     * created lazily and once; the private constructor stops further instances.
     */
    private static final class AudioManagerHolder {
        private static final AudioManager2 instance = new AudioManager2();
    }
    private AudioManager2() {
    }
    public static AudioManager2 getInstance() {
        return AudioManagerHolder.instance;
    }


}
