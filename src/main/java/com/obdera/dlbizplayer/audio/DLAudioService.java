/*
 * An audio playback service that hooks the singleton BizAudioPlayerManager to the service's player
 * controller and config in onCreate. When a list is played it passes the chosen item to the
 * manager. On destroy or task removal it ends the study record and releases the manager.
 */
package com.obdera.dlbizplayer.audio;

import android.content.Intent;

import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.domain.PlayerItem;

import player.log.PlayerLog;
import app.resources2.PaperPlayerListener;

import java.util.List;

/**
 * 音频播放service
 *
 */
public class DLAudioService extends BaseAudioService implements PaperPlayerListener {

    /**
     * Shared singleton; set to null in onDestroy.
     */
    public BizAudioPlayerManager audioManager = BizAudioPlayerManager.getInstance();//单例

    /**
     * 播放列表
     * @param itemList 需要播放的列表
     * @param position 播放哪一个
     */
    @Override
    public void playList(List<PlayerItem> itemList, int position) {
        super.playList(itemList, position);
        if(!isPlayerNull()){
            // Bounds check on the index, e.g. a list of size 3 with position 3 passes nothing to
            // the manager.
            if(itemList!=null&&position>=0&&position<itemList.size()){
                audioManager.setPlayerItem(itemList,itemList.get(position));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PlayerLog.debug("DLAudioService", "onCreate");
        //播放器执行部分挂钩PlayService
        audioManager.attachController(playerController);
        //播放器的其他service的挂钩 PlayService
        audioManager.setManagerConfig(this);
    }

    @Override
    public void onDestroy() {
        PlayerLog.debug("DLAudioService", "onDestroy");
        // Ends the study record before releasing; once the field is null, a later call skips both
        // steps.
        if (audioManager != null) {
            audioManager.releaseStudyRecord();
            audioManager.release2();
            audioManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        PlayerLog.verbose("DLAudioService", "onTaskRemoved: ");
        if (audioManager != null) {
            PlayerLog.verbose("DLAudioService", "onTaskRemoved: mBizAudioPlayerManager != null");
            audioManager.releaseStudyRecord();
            audioManager.release2();
        }
        super.onTaskRemoved(rootIntent);
    }
}
