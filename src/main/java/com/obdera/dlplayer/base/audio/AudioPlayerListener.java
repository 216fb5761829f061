/*
 * Declares the events a host implements to follow an item's error, preparation, start and change,
 * completion, progress, tab clicks, downloads and video switching.
 */
package com.obdera.dlplayer.base.audio;

import com.obdera.dlplayer.domain.PlayerItem;

public interface AudioPlayerListener {
    void onItemError(PlayerItem playerItem);
    void onItemPrepared(PlayerItem playerItem);
    void onItemStart(PlayerItem playerItem);
    void onCompleted();
    void onProgress(int position);
    void onItemChanged(PlayerItem playerItem);
    /** Tabs of the biz audio view (BizAudioPlayerView). */
    void onCourseClick(PlayerItem playerItem);
    void onNoteClick(PlayerItem playerItem);
    void onDownloadClick();

    void onSwitchVideo(PlayerItem playerItem);
}
