/*
 * Host callbacks for player actions; BizVideoPlayerView calls onEvaluate, onBuy, onShare and
 * onItemChanged through BizVideoPlayerManager.
 */
package com.obdera.dlbizplayer.video;

import com.obdera.dlplayer.domain.PlayerItem;

public interface BizVideoActionListener {
    void onRetry();

    void onSpeedChanged(String targetSpeed);

    void onItemSelected(PlayerItem playerItem);

    void onEvaluate(PlayerItem playerItem);

    void onBuy(PlayerItem playerItem);

    void onShare(PlayerItem playerItem);

    void onItemChanged(PlayerItem playerItem);

}
