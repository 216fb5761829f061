/*
 * Read-only view of a player's current position and playback rate.
 */
package com.obdera.dlbizplayer.studyrecord;

public interface PlaybackState {
    /**
     * 获取当前播放位置
     */
    long getPosition();

    /**
     * 获取播放速度
     */
    float getRate();
}
