package com.obdera.dlplayer.base.audio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.resources4.AudioPlayerInterface;
import com.obdera.dlplayer.domain.PlayerItem;
import base.core.common.http.AppContext;
import player.log.PlayerLog;

/**
 * Client-side wrapper over the binder in remoteService. Remote method names do not match these
 * wrappers. AudioServiceStub routes each call to the controller method that has this wrapper's own
 * name. For example, playPrevious calls remote playNext, which the stub sends to the controller's
 * playPrevious. Renaming either side means updating the pair.
 */
public class AudioManager2<T extends BaseAudioService> {
    public AudioPlayerListener listener;
    public AudioPlayerView playerView;
    /**
     * Static, so all callers share one binder. While it is null, every wrapper does nothing and
     * returns its default without any error to the caller.
     */
    public static AudioPlayerInterface remoteService = null;

    public void setTempPosition(int i){
        try {
            if(remoteService != null){
                remoteService.setCurrentIndex(i);
            }
        } catch (RemoteException e) {
            // RemoteException is only printed, so a dead service looks the same to the caller as a
            // null one. The other wrappers handle it the same way.
            e.printStackTrace();
        }
    }

    /**
     * Returns i unchanged whether or not the seek reached the service.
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
     * Reads audio_jump_path from the app's own manifest meta-data. ApplicationInfo.metaData is
     * null when the application declares no meta-data, and then this line throws
     * NullPointerException. An absent key returns null.
     */
    public static String getJumpPath() throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData.getString("audio_jump_path");
    }

    /**
     * Same lookup for audio_jump_service, with the same null behaviour.
     */
    public static String getJumpService() throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData.getString("audio_jump_service");
    }

    /**
     * A null context is logged and ignored.
     */
    public void stopService(Context context) {
        if (context == null) {
            PlayerLog.info("DLAudioManager", "stopAudioService context is null, return!");
            return;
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
     * A reported 0 is replaced by 1. That is also the value returned with no service or after a
     * failed call, so callers never see 0.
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
     * Defaults to true with no service or on failure. This matches the stub, which also returns
     * true when its controller is absent.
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
     * Also defaults to true when the service is missing or the call fails.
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

    public void forward() {
        try {
            if(remoteService != null){
                remoteService.playPrevious();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void backward() {
        try {
            if(remoteService != null){
                remoteService.togglePlay();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resumeSpeed() {
        try {
            if(remoteService != null){
                remoteService.resetPlayer();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playNextItem() {
        try {
            if(remoteService != null){
                remoteService.enableNotification();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopTiming() {
        try {
            if(remoteService != null){
                remoteService.clearPlaylist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTimer(int timerType) {
        try {
            if(remoteService != null){
                remoteService.setPlayMode(timerType);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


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

    public void setCompleteStatus(boolean looping) {
        try {
            if(remoteService != null){
                remoteService.setLooping(looping);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playCurrent() {
        try {
            if(remoteService != null){
                remoteService.pauseAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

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
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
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
