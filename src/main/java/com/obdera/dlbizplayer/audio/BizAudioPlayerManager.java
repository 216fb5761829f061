/*
 * A singleton sitting between the base player manager and the audio view controller. On prepare it
 * tells the controller's callback that buffering stopped, and on a video-size report it calls the
 * callback's onStart; both run before the base handling. It also ends the study record when
 * playback completes and again when a new item is set, then starts the record service for the new
 * item.
 */
package com.obdera.dlbizplayer.audio;

import android.os.RemoteException;

import com.obdera.dlbizplayer.studyrecord.StudyRecordManager;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;

import app.resources2.BaseBizPlayerManager;

/**
 * 音频播放器biz层的实现类（单例）
 *
 */
public class BizAudioPlayerManager extends BaseBizPlayerManager<BaseAudioPlayerViewController> {
    /**
     * Private so that the only instance is the one in SingletonHolder.
     */
    private BizAudioPlayerManager() {
    }

    /**
     * The holder class is initialised on first access, and the JVM creates INSTANCE exactly once.
     */
    public static BizAudioPlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void release2() {
        super.release2();
    }

    /**
     * 结束学习记录
     */
    void releaseStudyRecord() {
        // A local copy, so the null check and the call use the same reference.
        StudyRecordManager studyRecorder = this.studyRecorder;
        if (studyRecorder != null) {
            studyRecorder.endRecord();
        }
    }

    /**
     * 绑定播放器的controller
     * @param playerController 播放器的controller
     */
    public void attachController(BaseAudioPlayerViewController playerController) {
        super.setPlayerController(playerController);
    }

    /**
     * 通知controller的回调后交给父类处理
     */
    @Override
    public void onPrepared() {
        // The callback throws RemoteException; it is caught and printed, so super.onPrepared still
        // runs.
        if(isPlayerControllerNotNull2()&&getPlayerController().getCallback()!=null){
            try {
                getPlayerController().getCallback().onBufferingChanged(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onPrepared();
    }

    /**
     * Does not call super; completion only ends the study record.
     */
    @Override
    public void onCompletion(PlayerItem videoItem) {
        //结束学习记录获取
        StudyRecordManager studyRecorder = this.studyRecorder;
        if (studyRecorder != null) {
            studyRecorder.endRecord();
        }
    }

    @Override
    public void onVolumeChanged(int status, float percent) {
        super.onVolumeChanged(status, percent);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float ratio) {
        // A size report is taken as the point where playback has started, and the controller is
        // told so.
        if(isPlayerControllerNotNull2()&&getPlayerController().getCallback()!=null){
            try {
                getPlayerController().getCallback().onStart();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onVideoSizeChanged(width, height, ratio);
    }

    /**
     * 新的播放项：结束上一集的学习记录并提交
     */
    @Override
    public void setPlayerItem(PlayerItem playerItem) {
        // Order matters: the previous item's record is ended before the record service is started
        // for the new one.
        releaseStudyRecord();
        startRecordService();
    }

    @Override
    public void seekTo2(int position) {

    }

    private static final class SingletonHolder {
        private static final BizAudioPlayerManager INSTANCE=new BizAudioPlayerManager();
    }

}
